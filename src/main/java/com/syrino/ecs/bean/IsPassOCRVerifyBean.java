/*
 * Getter-only holder filled from reply keys code and result; absent keys leave null or 0, since
 * nothing sets defaults.
 */
package com.syrino.ecs.bean;

/**
 * Reply of queryOCRVerifyStatus: the user's real-name verification state.
 */
public class IsPassOCRVerifyBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** "0" not verified; the server's other codes name the later states. */
        private String authenticationStatus;
        /** The verified name. */
        private String certName;

        /**
         * Returns the raw String, so compare it with "0" using equals, not as a number.
         */
        public String getAuthenticationStatus() {
            return authenticationStatus;
        }

        public String getCertName() {
            return certName;
        }
    }
}
