/*
 * Label that keeps its own copy of the text and writes it back into the label on every act, so
 * text changes appear when the stage next acts.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class mLabel extends Label {

    private String text = "";

    public mLabel(CharSequence text, LabelStyle style) {
        super(text, style);
        this.text = text.toString();
    }

    public mLabel(CharSequence text, Skin skin) {
        super(text, skin);
        this.text = text.toString();
    }

    public mLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
        this.text = text.toString();
    }

    public mLabel(CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
        this.text = text.toString();
    }

    public mLabel(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, skin, fontName, colorName);
        this.text = text.toString();
    }

    @Override
    public void act(float delta) {
        // Re-applying each frame also overrides any direct setText made between frames.
        setText(text);
        super.act(delta);
    }

    /**
     * Only stores the string; the label shows it after the next act call.
     */
    public void updateText(String text){
        this.text = text;
    }
}
