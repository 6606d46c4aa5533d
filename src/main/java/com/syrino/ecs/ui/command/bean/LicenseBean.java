/*
 * Holds a recognition result: a log id plus words_result with a number, a color, probability
 * strings and vertex coordinates stored as strings.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;
import java.util.List;

public class LicenseBean implements Serializable {

    public WordsResultBean words_result;
    public long log_id;

    public static class WordsResultBean {

        public String number;
        public String color;
        public List<String> probability;
        public List<VertexesLocationBean> vertexes_location;
    }

    public static class VertexesLocationBean {

        public String x;
        public String y;
    }
}
