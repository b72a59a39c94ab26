/*
 * Keeps webcams keyed by id and puts one map marker on each webcam, with every marker using the
 * same pin icon. Adding one webcam skips an id already held, so each held id has one item and one
 * marker. Adding a list first wipes the map, items and markers once more than 2000 items are held.
 */
package org.ixnotro.tf

import android.content.res.Resources
import android.util.Log

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import org.ixnotro.tf.model.Webcam
import org.ixnotro.tf.util.NewBitmapUtils

class WebcamMgr(val app: TrafficActivity) {

    val map: GoogleMap = app.map
    val res: Resources = app.resources

    /**
     * Built once from res, which must stay declared above because properties initialize in order.
     */
    val pin = descriptor(R.drawable.marker_azure_48, 1)
    val items: HashMap<String, Webcam> = HashMap()

    fun item(id: String) = items[id]

    val markers: MutableMap<String, Marker> = HashMap()

    fun add(item: Webcam) { // With marker : check if exists before adding.
        if (items.containsKey(item.id))
            return
        Log.d("item", "adding : " + item)
        items[item.id] = item
        addMarker(item)
    }

    fun add(list: List<Webcam>) {
        // Checked once per list, so 1990 held plus 50 new leaves 2040 until the next list call.
        if (this.oversized())
            clear()
        for (item in list)
            add(item)
    }

    fun size() = items.size
    override fun toString() = "# items : " + items.size

    fun oversized() = items.size > 2000

    fun clear() {
        // Removes every marker on the map, not just these.
        map.clear()
        items.clear()
        markers.clear()
    }

    private fun addMarker(item: Webcam): Marker {

        Log.d("marker", "adding marker for item : " + item)
        val id = item.id
        val options = MarkerOptions().snippet(id).position(item.latLng)
                .anchor(.5f, 1f).infoWindowAnchor(.5f, .6f).flat(false)
        options.icon(pin)
        val marker = map.addMarker(options)
        markers[item.id] = marker
        marker.position = item.latLng
        marker.tag = item.id()
        return marker
    }

    fun marker(id: String) = markers[id]

    fun descriptor(id: Int, factor: Int): BitmapDescriptor = NewBitmapUtils.descriptor(res, id, factor)
}
