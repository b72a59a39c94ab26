/*
 * Pairs an id with a Location, building a fresh Maps LatLng on each latLng read.
 */
package org.ixnotro.tf.model

import com.google.android.gms.maps.model.LatLng

class Webcam(val id: String, val location: Location) : Id {

    override fun id() = id

    override fun toString() = "Webcam(id='$id' , location=" + location + ")"

    val latLng: LatLng
            get() = LatLng(location.latitude, location.longitude)
}
