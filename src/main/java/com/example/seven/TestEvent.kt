/*
 * Declares another empty class, likewise without any members or behaviour.
 */
package com.example.seven

class TestEvent {
}
