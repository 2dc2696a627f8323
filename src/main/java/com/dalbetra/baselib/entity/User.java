/*
 * Gson reads and writes this class for backend answers, for stored JSON in SpUtils and for
 * updateUser's request body. Gson serializes every field, whether or not it has a getter, so phone
 * and check also go into the stored JSON and into the body that updateUser sends.
 */
package com.dalbetra.baselib.entity;

/**
 * One account as the backend sends it. check is kept on the client only (the chosen row of the
 * account switch list); phone has no getter but survives the round trip through SpUtils.
 */
public class User {

    /**
     * The key that SpUtils.saveAccount matches on when it replaces a stored account.
     */
    private int id;
    private String phone;
    private String nickName;
    private String head;
    private String signature;
    private int talkCount;
    private int fansCount;
    private boolean follow;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    /**
     * Changes the object in place, so the whole object can then be stored or sent.
     */
    public void setHead(String head) {
        this.head = head;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
