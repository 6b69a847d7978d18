/*
 * Empty event posted on the EventBus once a withdrawal request succeeds.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

public class GetMoneyFinishEveBus implements Serializable{

    public GetMoneyFinishEveBus(){}
}
