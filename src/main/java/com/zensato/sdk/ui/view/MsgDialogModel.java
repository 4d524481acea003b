/*
 * Holds the texts shown by MsgDialog and whether pressing its right button closes the dialog.
 */
package com.zensato.sdk.ui.view;

public class MsgDialogModel {
    private String title;
    /**
     * MsgDialog parses this as HTML, so markup in it is rendered rather than shown as text.
     */
    private String msg;
    private String btnLeft;
    /**
     * Null or empty hides the right button in MsgDialog.
     */
    private String btnRight;

    //true为默认，默认点击右按钮后自动关闭
    private boolean closeRight;


    public MsgDialogModel(String title, String msg, String btnLeft, String btnRight) {
        this.title = title;
        this.msg = msg;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        // A new model closes on the right button until isCloseRight(false) is called.
        this.closeRight = true;
    }

    public String getBtnLeft() {
        return btnLeft;
    }

    public String getBtnRight() {
        return btnRight;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This overload is the setter for closeRight; the one with no argument is the getter.
     */
    public void isCloseRight(boolean closeRight) {
        this.closeRight = closeRight;
    }

    public boolean isCloseRight() {
        return closeRight;
    }

    public void setBtnLeft(String btnLeft) {
        this.btnLeft = btnLeft;
    }

    public void setBtnRight(String btnRight) {
        this.btnRight = btnRight;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
