// Stand-in for the ID-verification SDK: names the key a model is persisted under.
package com.ixrerex.commons

@Target(AnnotationTarget.CLASS)
annotation class PersistWith(val value: String)
