/*
 * Keeps candidate ad sources in a priority queue that uses AdPriorityComparator, so peek and poll
 * return the entry with the smallest priority value. The name lookups walk the queue in the
 * PriorityQueue's iteration order, which is not sorted by priority.
 */
package com.xm.cmycontrol.control

import java.util.PriorityQueue

//广告队列
class AvailableQueue {

	private val queue = PriorityQueue<AvailableAd>(10, AdPriorityComparator())

	@Synchronized
	fun peek(): AvailableAd? {
		return queue.peek()
	}

	@Synchronized
	fun offer(value: AvailableAd) {
		// Duplicates are judged by data-class equality, so an entry with the same priority but a
		// different source is still added.
		if (!queue.contains(value)) {
			queue.offer(value)
		}
	}

	@Synchronized
	fun poll(): AvailableAd? {
		return queue.poll()
	}

	fun contains(value: AvailableAd): Boolean {
		queue.forEach {
			// Matches on priority alone, unlike the equality check that offer uses.
			if (value.priority == it.priority) {
				return true
			}
		}
		return false
	}

	fun isEmpty(): Boolean {
		return queue.isEmpty()
	}

	/**
	 * 根据广告源名称 拿到队列中对应的广告源
	 * @param adSourceName 广告源简称
	 */
	@Synchronized
	fun peekAvailableAdByName(adSourceName: String): AvailableAd? {
		queue.forEach {
			if (it.adSource?.adSourceName == adSourceName) {
				return it
			}
		}
		return null
	}

	/**
	 * 根据广告源名称 拿到队列中对应的广告源,并从队列中移除
	 * @param adSourceName 广告源简称
	 */
	@Synchronized
	fun pollAvailableAdByName(adSourceName: String): AvailableAd? {
		// The iterator's remove takes the entry out during the scan without raising a
		// ConcurrentModificationException.
		val iterator = queue.iterator()
		while (iterator.hasNext()){
			val available = iterator.next()
			if (available.adSource?.adSourceName == adSourceName) {
				iterator.remove()
				return available
			}
		}
		return null
	}

	fun size(): Int = queue.size

}
