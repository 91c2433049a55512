package com.ez.mainframe.model;

/**
 * The direction a call tree is walked in.
 */
public enum Direction {
   FORWARD, BACKWARD
}
