/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

public class PublishRaceFinishEveBus implements Serializable{
}
