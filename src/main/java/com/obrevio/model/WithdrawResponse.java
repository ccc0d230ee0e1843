/*
 * Adds no fields, so only success and message can be read.
 */
package com.obrevio.model;

public class WithdrawResponse extends SuccessResponse {
}
