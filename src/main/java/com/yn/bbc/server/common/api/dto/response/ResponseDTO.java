/*
 * Serializable reply holding a status, a message and a typed payload; Lombok adds accessors,
 * field-wise equals and the newInstance(status, msg, data) factory.
 */
package com.yn.bbc.server.common.api.dto.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(staticName = "newInstance")
public class ResponseDTO<T> implements Serializable {

    private String status;
    private String msg;
    private T data;
}
