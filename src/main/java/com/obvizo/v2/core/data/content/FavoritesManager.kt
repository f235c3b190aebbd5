/*
 * Holds the favorite article ids for the whole process; each toggle publishes a new set, adding
 * the id, or removing it if it is already present.
 */
package com.obvizo.v2.core.data.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object FavoritesManager {
    private val favorites = MutableLiveData<Set<String>>(emptySet())

    fun getFavoriteUpdateLiveData(): LiveData<Set<String>> = favorites

    fun toggleFavorite(id: String) {
        val ids = favorites.value!!
        favorites.value = if (id in ids) ids - id else ids + id
    }
}
