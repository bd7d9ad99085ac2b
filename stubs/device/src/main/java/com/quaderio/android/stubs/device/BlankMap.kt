// Stand-in for the maps renderer of Play services (a device part): a blank map, for the start and the tests.
package com.quaderio.android.stubs.device

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.pow

/**
 * The map for the start and the tests: Play services' renderer is not on the machine, so the map is blank. It keeps
 * what the screen puts on it (camera, markers and their positions), the way the renderer would, and shows the
 * region around its camera.
 */
object BlankMap {
    fun map(): GoogleMap {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java))
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java))
        return GoogleMap(proxy(IGoogleMapDelegate::class.java, CameraPosition(LatLng(0.0, 0.0), 15f, 0f, 0f)))
    }

    private class Held(val type: Class<*>, vararg held: Any?) : InvocationHandler {
        val values: MutableMap<Class<*>, Any> = held.filterNotNull().associateBy { it.javaClass }.toMutableMap()

        override fun invoke(self: Any, m: Method, args: Array<Any?>?): Any? {
            val a = args ?: emptyArray()
            when (m.name) {
                "equals" -> return self === a[0]
                "hashCode" -> return System.identityHashCode(self)
                "toString" -> return type.simpleName
                "asBinder" -> return null
            }
            val target = a.firstNotNullOfOrNull {
                when (it) {
                    is LatLng -> it
                    is LatLngBounds -> it.center
                    is CameraPosition -> it.target
                    is MarkerOptions -> it.position
                    is IObjectWrapper -> (Proxy.getInvocationHandler(it) as Held).values[LatLng::class.java]
                    else -> null
                }
            }
            if (a.any { it is IObjectWrapper } && target is LatLng) values[CameraPosition::class.java] = CameraPosition(target, 15f, 0f, 0f)
            else if (a.singleOrNull() is LatLng) values[LatLng::class.java] = a[0]!!
            val r = m.returnType
            return values[r] ?: when {
                r.isInterface -> proxy(r, target ?: values[CameraPosition::class.java])
                r == VisibleRegion::class.java -> (values[CameraPosition::class.java] as CameraPosition?)?.let { region(it) }
                r == Boolean::class.javaPrimitiveType -> false
                r == Int::class.javaPrimitiveType -> 0
                r == Float::class.javaPrimitiveType -> 0f
                r == Long::class.javaPrimitiveType -> 0L
                r == Double::class.javaPrimitiveType -> 0.0
                else -> null
            }
        }
    }

    /** What a 360 dp wide screen shows around the camera at its zoom: the world is 256 dp wide at zoom 0. */
    private fun region(camera: CameraPosition): VisibleRegion {
        val d = 180.0 * 360 / 256 / 2.0.pow(camera.zoom.toDouble())
        val (lat, lng) = camera.target.latitude to camera.target.longitude
        val bounds = LatLngBounds(LatLng(lat - d, lng - d), LatLng(lat + d, lng + d))
        return VisibleRegion(bounds.southwest, LatLng(lat - d, lng + d), LatLng(lat + d, lng - d), bounds.northeast, bounds)
    }

    private fun <T> proxy(type: Class<T>, vararg held: Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), Held(type, *held)))
}
