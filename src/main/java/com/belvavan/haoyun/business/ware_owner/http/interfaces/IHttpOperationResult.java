/*
 * Declares no members, so implementing it adds only a type.
 */
package com.belvavan.haoyun.business.ware_owner.http.interfaces;

public interface IHttpOperationResult {

}
