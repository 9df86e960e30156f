package dev.callafen.net.ngsm_app.models;

import lombok.Getter;
import lombok.Setter;

/**
 * Envelope of every server answer: status "OK" on success, else the message says why.
 */
@Getter
@Setter
public class NgResponse<T> {
    private String status;
    private String message;
    private T response;
}
