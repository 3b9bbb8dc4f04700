/*
 * Declares AD as a subclass of Banner that adds no members.
 */
package com.gardetro.wuye.bean

class AD: Banner()
