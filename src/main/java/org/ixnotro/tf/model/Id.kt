/*
 * Gives a model a string identifier through id().
 */
package org.ixnotro.tf.model

interface Id {
    fun id(): String
}
