/*
 * Declares an empty utility class with no fields or methods.
 */
package com.welledor.sports_studio.util;

public class Resize {
}
