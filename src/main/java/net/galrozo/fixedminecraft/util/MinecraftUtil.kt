/*
 * Builds class_2960 values from strings and lets `state in tag` test a class_2680 against a
 * class_6862.
 */
package net.galrozo.fixedminecraft.util

import net.minecraft.class_2248
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_6862

fun identifierOf(identifier: String): class_2960 {
    return if (identifier.contains(':')) {
        // Destructuring keeps only the first two parts, so "a:b:c" gives namespace a and path b.
        val (namespace, path) = identifier.split(':')
        identifierOf(namespace, path)
    } else {
        // With no colon, the whole string becomes the path under "fixedminecraft".
        identifierOf(path = identifier)
    }
}

fun identifierOf(
    namespace: String = "fixedminecraft",
    path: String,
): class_2960 =
    class_2960(namespace, path)

operator fun class_6862<class_2248>.contains(state: class_2680): Boolean =
    state.method_26164(this)
