package com.ai.speechrecognition;

/**
 * The declaration order sets ordinal(), so reordering changes any value derived from it.
 */
public enum SRSource {
    System,  // 系統語音辨識
    Microsoft, // 微軟語音辨識
    ShengTong, // 聲通語音辨識
    Amazon // 亞馬遜語音辨識
}
