/*
 * Carries an int tag and a position, both fixed at construction; pos has meaning only once id has
 * been checked.
 */
package com.dalbetra.baselib.entity;

/**
 * EventBus message: id says what it is for (3 = switch the games page), pos carries the position.
 */
public class MessageEvent {

    private int id;
    private int pos;

    public MessageEvent(int id, int pos) {
        this.id = id;
        this.pos = pos;
    }

    public int getId() {
        return id;
    }

    public int getPos() {
        return pos;
    }
}
