/*
 * Declares an empty public class, with no fields or methods of its own.
 */
package ru.soldaro.zrac.AntiCheat.Protection;

public class Killaura{
}
