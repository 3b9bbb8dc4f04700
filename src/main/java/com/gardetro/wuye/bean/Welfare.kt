/*
 * Declares an empty type with no members or constructor parameters.
 */
package com.gardetro.wuye.bean

class Welfare
