/*
 * Plain mutable event carrying a level and a selected page number.
 */
package com.obveren.raisedust.event;

public class MessageEvent {
    public int level;
    public int selectedPage;
}
