/*
 * Lists four vehicle kinds and turns a raw string into one of them.
 */
package com.quaderio.android.model.v3

enum class Type{
    scooter,
    kickscooter,
    bike,
    car;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, so "Bike", an unknown string or null
         * gives null.
         */
        fun toType(s: String?): Type? {
            if (s == kickscooter.name) {
                return kickscooter
            } else if (s == scooter.name) {
                return scooter
            } else if (s == bike.name) {
                return bike
            } else if (s == car.name) {
                return car
            }
            return null
        }
    }
}
