/*
 * Event type whose payload is a Boolean, adding nothing to BaseEvent.
 */
package com.syriro.core.bean.event;

public class NetworkChangeEvent extends BaseEvent<Boolean> {
}
