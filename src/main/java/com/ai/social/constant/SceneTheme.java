/*
 * Enum of scene themes whose sceneKey string equals the constant's own name, so SendGift maps to
 * "SendGift"; getSceneKey reads it.
 */
package com.ai.social.constant;

public enum SceneTheme {
    NormalSocial("NormalSocial"),
    GameDrawGuess("GameDrawGuess"),
    GameTicTacToe("GameTicTacToe"),
    SendGift("SendGift"),
    BoyFriend("BoyFriend");
    
    private final String sceneKey;

    private SceneTheme(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public final String getSceneKey() {
        return this.sceneKey;
    }
}
