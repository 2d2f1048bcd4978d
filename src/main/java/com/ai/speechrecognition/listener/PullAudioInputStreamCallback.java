package com.ai.speechrecognition.listener;

import java.io.Serializable;

/***
 * Callback that supplies audio data when it is pulled.
 */
public interface PullAudioInputStreamCallback extends Serializable {
    /***
     * Reads audio bytes into the data buffer.
     * @param dataBuffer
     * @return Size of the data read.
     */
    int read(byte[] dataBuffer);

    /***
     * Called to release any resources, such as the stream.
     */
    void close();
}
