/*
 * Declares an empty public class that has no fields or methods.
 */
package com.bank.memory.speed.booster;

public class ProcessItem {
}
