// Stand-in for the Places SDK's PlacesClient (com.google.android.libraries.places:places), whose only
// served versions need a newer Kotlin and Compose: the client that Places.createClient hands out. The
// app only keeps it, so it has no members.
package com.google.android.libraries.places.api.net

interface PlacesClient
