/*
 * Drives an on-screen KeyboardView in place of the system soft keyboard for one EditText. The
 * constructor loads one or more Keyboard layouts by resource name according to KeyboardType,
 * attaches the listener and suppresses the system keyboard through hideInputMod. Each key press
 * arrives in the listener's onKey. There it edits the EditText's text or cursor, switches layouts,
 * or hides the view and then notifies the IClick set through setOnMyClickListener. Case toggling
 * rewrites the keys of qwertyKeyboard in place and tracks the current case in isupper, so the
 * layout-switch keys rely on the CarNumber layouts having been loaded.
 */
package com.dalrobex.pclient;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.List;

public class KeyboardUtil {
    /**
     * Selects which layouts the first constructor loads: CarNumber loads four and starts on
     * capitalKeyboard, while IDCard and Number load one each.
     */
    public enum KeyboardType {
        CarNumber, IDCard, Number
    };

    private KeyboardView keyboardView;
    private Keyboard qwertyKeyboard;// 字母
    private Keyboard symbolsKeyboard;// 符号
    private Keyboard capitalKeyboard;
    private Keyboard capital2Keyboard;
    /**
     * True while the letter keys of qwertyKeyboard carry upper-case labels and codes; only
     * changeKey flips it.
     */
    private boolean isupper = false;// 是否是大写
    private Keyboard idCardKeyboard;// 身份证键盘
    private Keyboard numbersKeyboard;// 数字键盘

    /**
     * The single EditText that every key press edits; the listener reads its text and selection
     * again on each press.
     */
    private EditText ed;
    private AnimationController animationController = null;

    /**
     * The KeyboardView is looked up in the activity by pKeyboardViewId, so that view must already
     * be part of the activity's layout. Layouts are resolved by name through MResource against the
     * application. A ktype that matches no branch, null included, leaves the view with no keyboard
     * set.
     */
    public KeyboardUtil(Activity paramActivity, EditText paramEditText,
            KeyboardType ktype, int pKeyboardViewId) {
        ed = paramEditText;
        this.keyboardView = ((KeyboardView) paramActivity
                .findViewById(pKeyboardViewId));
        this.keyboardView.setPreviewEnabled(true);
        // 判断键盘类型
        if (ktype == KeyboardType.CarNumber) {
            qwertyKeyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "qwerty"));
            symbolsKeyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "symbols"));
            capitalKeyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "capital"));
            capital2Keyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "capital2"));
            this.keyboardView.setKeyboard(capitalKeyboard);
        } else if (ktype == KeyboardType.IDCard) {
            idCardKeyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "sfzh"));
            this.keyboardView.setKeyboard(idCardKeyboard);
        } else if (ktype == KeyboardType.Number) {
            numbersKeyboard = new Keyboard(paramActivity,
                    MResource.getIdByName(paramActivity.getApplication(),
                            "xml", "numbers"));
            this.keyboardView.setKeyboard(numbersKeyboard);
        }

        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(true);
        // Registering the listener here is what routes every key press to onKey below.
        this.keyboardView.setOnKeyboardActionListener(this.listener);
        // 初始化动画
        animationController = new AnimationController();

        // 隐藏系统键盘
        hideInputMod(paramEditText, paramActivity);
    }

    public KeyboardUtil(Activity paramActivity, EditText paramEditText,
            boolean hasDot) {

    }

    /**
     * Only onKey does any work; the swipe, text, press and release callbacks are empty.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The editable and the cursor start are read once before the switch, so every case
            // works from the selection as it was when the key was pressed.
            Editable editable = ed.getText();
            int start = ed.getSelectionStart();
            char[] provinceIDCardArr = "京沪津新甘渝黑吉青鲁晋皖鄂湘苏川黔滇桂藏浙赣粤闽台琼港澳陕宁豫辽蒙冀"
                    .toCharArray();
            // Codes 197 to 230 are the 34 character keys. index is computed before primaryCode is
            // rewritten to 300: for example, code 199 gives index 2 and selects the third
            // character of provinceIDCardArr.
            int index = primaryCode - 197;
            if (primaryCode >= 197 && primaryCode <= 230) {
                primaryCode = 300;
            }
            switch (primaryCode) {
            case 300:
                // Replaces the whole field with that single character and puts the cursor after
                // it, instead of inserting at the cursor.
                String provinceStr = Character.toString(provinceIDCardArr[index]);
                ed.setText(provinceStr);
                ed.setSelection(provinceStr.length());
                break;
            // changeKey toggles the letter case before qwertyKeyboard is shown, so successive
            // shift presses alternate between upper and lower case.
            case Keyboard.KEYCODE_SHIFT:// 返回字母键盘
                changeKey();
                keyboardView.setKeyboard(qwertyKeyboard);
                break;
            case Keyboard.KEYCODE_DELETE:// 回退
                // Deletes the one character before the cursor; with the cursor at 0 or an empty
                // field, nothing changes.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            // Hides the keyboard first, then calls the listener registered through
            // setOnMyClickListener if one is set.
            case Keyboard.KEYCODE_CANCEL:// 完成
                hideKeyboard();
                if (onClick != null) {
                    onClick.OnKeyCompleteClick();
                }
                break;
            case -10:
                keyboardView.setKeyboard(capital2Keyboard);
                break;
            case -9:
                keyboardView.setKeyboard(capitalKeyboard);
                break;
            case -8:
                keyboardView.setKeyboard(symbolsKeyboard);
                break;
            // Always shows the letters in upper case: if they were lower case, changeKey flips
            // them, and otherwise they stay as they are.
            case -7:
                keyboardView.setKeyboard(qwertyKeyboard);
                if (!isupper) {//小写
                    changeKey();
                }
                break;
            // Like 232, this replaces the field with the label of the key whose first code is 231
            // in the layout currently shown. If no such key exists, the field becomes an empty
            // string.
            case 231:
                String alarmStr = getLabel(primaryCode);
                ed.setText(alarmStr);
                ed.setSelection(alarmStr.length());
                break;
            // Codes 57418 to 57424 move the cursor, clear the field or hide the keyboard. Each
            // cursor move is bounded so the selection stays between 0 and the text length.
            case 57422:// 光标移动到末尾
                if (start < editable.length()) {
                    ed.setSelection(editable.length());
                }
                break;
            case 57421:     // forward
                if (start < ed.length()) {
                    ed.setSelection(start+1);
                }
                break;
            case 57419:    // left
                if (start > 0) {
                    ed.setSelection(start-1);
                }
                break;
            case 57418:    // 光标移动到开头
                if (start > 0) {
                    ed.setSelection(0);
                }
                break;
            case 57423:
                //clear
                ed.setText("");
                break;
            case 232:
                String hungUpStr = getLabel(primaryCode);
                ed.setText(hungUpStr);
                ed.setSelection(hungUpStr.length());
                break;
            // Only hides the keyboard; unlike the cancel key, it does not call the completion
            // listener.
            case 57424:
                //return
                hideKeyboard();
                break;
            // Any other code is treated as a character and inserted at the cursor: for example,
            // code 65 inserts 'A'.
            default:
                editable.insert(start, Character.toString((char) primaryCode));
                break;
            }
        }

    };
    /**
     * Scans the current layout's keys in order and returns the label of the first key whose
     * primary code equals primaryCode, or an empty string when none matches.
     */
    private String getLabel(int primaryCode) {
        String result = "";
        Keyboard currentKeyboard = keyboardView.getKeyboard();
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        for (Keyboard.Key key : keys){
            if ((key.codes.length > 0) && (key.codes[0] == primaryCode)) {
                result = key.label.toString();
                break;
            }
        }
        return result;
    }

    /**
     * Callback fired after the cancel key has hidden the keyboard.
     */
    public interface IClick {
        void OnKeyCompleteClick();
    }

    private IClick onClick;

    public void setOnMyClickListener(IClick mclick) {
        this.onClick = mclick;
    }

    /**
     * On API level 10 and below, the field's input type is set to 0 so no soft keyboard is
     * attached. On later levels, the window's soft input mode is set to always hidden and the
     * show-on-focus flag is turned off by reflection.
     */
    public void hideInputMod(EditText paramEditText, Activity paramActivity) {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            paramEditText.setInputType(0);
        } else {
            // 隐藏虚拟键盘
            paramActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method localMethod = null;
                // Scans the public methods of EditText for either of two names; if both are
                // present, the one found last wins.
                for (int i = 0; i < EditText.class.getMethods().length; i++) {
                    if (EditText.class.getMethods()[i].getName().equals(
                            "setShowSoftInputOnFocus")) {
                        localMethod = EditText.class.getMethods()[i];
                        continue;
                    }
                    if (EditText.class.getMethods()[i].getName().equals(
                            "setSoftInputShownOnFocus")) {
                        localMethod = EditText.class.getMethods()[i];
                    }
                }
                // With neither method found, nothing is invoked. Any reflection failure is printed
                // and swallowed, so construction continues.
                if (localMethod != null) {
                    localMethod.setAccessible(true);
                    localMethod.invoke(paramEditText, new Object[] { Boolean.FALSE });
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * 键盘大小写切换
     */
    private void changeKey() {
        // Works only on qwertyKeyboard and mutates its Key objects in place, so the change
        // persists across layout switches. Letter codes move by 32, the ASCII gap between cases:
        // 'a' with code 97 becomes 'A' with code 65.
        List<Keyboard.Key> keylist = qwertyKeyboard.getKeys();
        if (isupper) {
            isupper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0]+32;
                }
            }
        } else {
            isupper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0]-32;
                }
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Fades in and shows the view only from GONE or INVISIBLE, so repeated calls while it is
        // visible do nothing.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            animationController.fadeIn(keyboardView, 500, 50);
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Acts only when the view is VISIBLE and leaves it GONE, which showKeyboard accepts as a
        // starting state.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            animationController.fadeOut(keyboardView, 500, 50);
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the raw visibility constant (View.VISIBLE, INVISIBLE or GONE), not a boolean;
     * callers compare it with View.VISIBLE.
     */
    public int KeyboardIsShowing() {
        return keyboardView.getVisibility();
    }

    /**
     * Treats a label as a letter when its lower-case form occurs in the alphabet string. A single
     * letter matches, and so does a run such as "abc", while digits and symbols do not.
     */
    private boolean isword(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }
}
