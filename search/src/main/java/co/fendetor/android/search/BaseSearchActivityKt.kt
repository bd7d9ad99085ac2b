/*
 * Makes the toolbar the support action bar, shows the up button according to backAction and sets
 * the title; a non-AppCompatActivity receiver makes the cast throw.
 */
package co.fendetor.android.search

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

fun Activity.configureToolbar(toolbar: Toolbar, title: String, backAction: Boolean) {
    (this as AppCompatActivity).setSupportActionBar(toolbar)
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(backAction)
    }?.also {
        it.title = title
    }
}
