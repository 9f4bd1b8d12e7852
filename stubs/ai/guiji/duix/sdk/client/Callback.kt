// Stand-in for the avatar SDK's Callback: the player's events (event name, message, payload).
package ai.guiji.duix.sdk.client

/**
 * A fun interface so callers can pass a lambda; [data] carries the event's payload, e.g. the
 * ModelInfo of "init.ready".
 */
fun interface Callback {
    fun onEvent(event: String, info: String?, data: Any?)
}
