/*
 * Fixed-capacity ring buffer: add overwrites the oldest element once full, and get maps logical
 * index 0 (the oldest) to its physical slot, so iteration runs from oldest to newest; tail marks
 * the last write, and the copy constructor and clone copy the backing array.
 */
package com.quaderio.android.mobilitysharing.util

import java.util.concurrent.atomic.AtomicInteger

class CircularArray<T> : Iterable<T>, Cloneable {

    private val arr: Array<Any?>
    private var tail: Int

    // Index of the oldest element once the buffer has wrapped around
    private val head: Int
        get() = if (_size == arr.size) (tail + 1) % _size else 0

    private var _size = 0

    val size: Int
        get() = _size

    constructor(capacity: Int) {
        arr = arrayOfNulls<Any>(capacity)
        tail = -1
    }

    constructor(circularArray: CircularArray<T>) {
        val os = circularArray.arr.copyOf()
        arr = os
        _size = circularArray._size
        tail = circularArray.tail
    }

    fun add(o: T) {
        // With capacity 3, adding a, b, c, d leaves d in slot 0 (tail 0), so head is 1 and get(0)
        // returns b.
        tail = (tail + 1) % arr.size
        arr[tail] = o
        if (_size < arr.size) _size++
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(i: Int): T {
        if (_size == 0 || i >= _size || i < 0) throw IndexOutOfBoundsException(i.toString())
        // Until the buffer fills, elements sit in slots 0 to size-1, so the index is used
        // directly.
        return (if (_size == arr.size) arr[(head + i) % arr.size] else arr[i]) as T
    }

    fun toList(): List<T> = iterator().asSequence().toList()

    public override fun clone(): CircularArray<T> = CircularArray(this)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val index = AtomicInteger(0)

        override fun hasNext(): Boolean = index.get() < size

        override fun next(): T = get(index.getAndIncrement())
    }
}
