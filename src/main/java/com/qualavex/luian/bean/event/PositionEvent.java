package com.qualavex.luian.bean.event;

/**
 * Posted when a new position has been stored in MyApplication's location.
 */
public class PositionEvent {
}
