/*
 * Item type for lad responses, adding nothing to EmptyResponse.
 */
package com.evveza.sea.api.partener.lad.response;

import com.evveza.sea.api.response.EmptyResponse;

public class LadResponseItem extends EmptyResponse {

}
