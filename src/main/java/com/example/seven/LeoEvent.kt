/*
 * Declares an empty class with no properties, methods or state of its own.
 */
package com.example.seven

class LeoEvent {
}
