/*
 * Shows a credits page that scrolls on its own: a tall table holding a logo and labels moves up
 * over a red background and can also be dragged with a pan gesture. getInput() pauses the
 * automatic scroll while the screen is touched. update() moves the table, puts it back at its
 * start once it has left the top of the view, and fades it in again after each return. render()
 * draws the background, then the table, then two gradient bands over the top and bottom edges.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mGameObjects.mBackground;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mInfo extends mScreen {
    private mBackground background;
    private Table creditTable;
    /**
     * True only while no finger is on the screen. Only then does update() move the table.
     */
    private boolean scroll;

    /**
     * Label kinds accepted by addText, mapped to curve font sizes 40, 30 and 20.
     */
    private final int HEAD = 1, NAME = 2 , TINY = 3;
    private Label.LabelStyle headLabStyl, nameLabStyl,tinyLabStyl;

    private Texture topShade, bottomShade;
    /**
     * Set when the table reaches its start position. update() turns it into a fade-in and clears
     * it in the same frame.
     */
    private boolean hide = false;
    /**
     * Height in world units of each edge shade band.
     */
    private float h = 100;
    private InputMultiplexer inputMultiplexer;

    public mInfo(mGame game) {
        super(game);

        background = new mBackground("Backgrounds/redBg.png");

        creditTable = new Table();
        // Fixed height. The start position and scroll bounds below are all derived from this 1984.
        creditTable.setSize(720, 1984);


        headLabStyl = new Label.LabelStyle(mFontManager.getFont(mPath.curveFont, 40), Color.WHITE);
        nameLabStyl = new Label.LabelStyle(mFontManager.getFont(mPath.curveFont, 30), Color.WHITE);
        tinyLabStyl = new Label.LabelStyle(mFontManager.getFont(mPath.curveFont,20), Color.WHITE);


        Image image = new Image(mTextureManager.getTexture("Backgrounds/logo.png"));
        // The logo is drawn at half its texture size, below an empty 150-high spacer row.
        image.setSize(image.getWidth() * .5f, image.getHeight() * 0.5f);
        creditTable.add().height(150).row();
        creditTable.add(image).size(image.getWidth(), image.getHeight()).spaceBottom(20).row();


        // space separates sections. headSpace is the small gap between a heading and its names.
        int space = 70,headSpace=5;

        addText("Version 1.0",TINY,20);
        addText("Copyright © 2017 All rights reserved",TINY,space);
        addText("About Traffic Racer 2D", HEAD, 20);
        addText("Credits", HEAD, space);

        addText("Developed by", HEAD, headSpace);
        addText("Example Studio", NAME, space);

        addText("Head Operations", HEAD, headSpace);
        addText("Sam T", NAME, space);

        addText("Creative Ideas", HEAD, headSpace);
        addText(NAME,space,"Sam T","Robin Lee Carter B","Jordan P","Casey Morgan D");

        addText("Game Stage Design", HEAD, headSpace);
        addText(NAME,space,"Taylor J Reed","Robin Lee Carter B");

        addText("Graphic & Visual Design", HEAD, headSpace);
        addText("Taylor J Reed", NAME, space);

        addText("Core Developers", HEAD, headSpace);
        addText(NAME,space, "Taylor J Reed", "Robin Lee Carter B");

        addText("More Details", HEAD, headSpace);
        addText(NAME,0,"info@studio.example","www.studio.example");

        // Aligns the table's top edge with the top of the 1280-high view: Y = 1280 - 1984 = -704.
        // This is also the position the auto scroll returns to.
        creditTable.setPosition(0, 1280 - creditTable.getHeight());


        stage.addActor(creditTable);

        //Credit Table Shades


        float alpha = 0.3f;

        // Each shade is a 1x3 pixmap with a single pixel painted 30% black, and linear filtering
        // stretches it into a gradient. Pixmap row 0 is the top, so the top shade is darkest at
        // the screen's top edge. The bottom shade, painted at row 2, is darkest at the bottom
        // edge.
        Pixmap pixmap = new Pixmap(1, 3, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, alpha);
        pixmap.drawPixel(0, 0);
        topShade = new Texture(pixmap);
        topShade.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The pixmap is only needed to build the texture and is freed right after.
        pixmap.dispose();


        Pixmap pixmap1 = new Pixmap(1, 3, Pixmap.Format.RGBA8888);
        pixmap1.setColor(0, 0, 0, alpha);
        pixmap1.drawPixel(0, 2);
        bottomShade = new Texture(pixmap1);
        bottomShade.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap1.dispose();

        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.GestureListener() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                return false;
            }

            @Override
            public boolean longPress(float x, float y) {
                return false;
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                return false;
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                // The screen delta is divided by the inherited scaleHeight and negated, because
                // screen Y grows downward while the table's Y grows upward. This makes the table
                // follow the finger.
                float f = deltaY / scaleHeight;
                creditTable.setY(creditTable.getY() + (-1 * f));
                // The table's top edge may not drop below the top of the view, so dragging down
                // stops at the start position of -704.
                if (creditTable.getY() + creditTable.getHeight() < 1280)
                    creditTable.setY(1280 - creditTable.getHeight());

                return false;
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {
                return false;
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                return false;
            }

            @Override
            public void pinchStop() {

            }
        });

        // The multiplexer holds only the gesture detector.
        inputMultiplexer = new InputMultiplexer(gestureDetector);

    }

    public void show() {
        super.show();

        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void getInput() {
        super.getInput();

        // A finger on the screen pauses the auto scroll so it does not fight a pan.
        if (Gdx.input.justTouched() || Gdx.input.isTouched()) {
            scroll = false;
        } else {
            scroll = true;
        }
    }

    public void update(float deltaTime) {
        super.update(deltaTime);
        stage.act(deltaTime);

        if (scroll) {

            // Moves the table up 30 units per second. Once its bottom edge is above Y = 1280, the
            // table is fully out of view and jumps back to -704. A full pass from -704 takes about
            // 1984 / 30 ≈ 66 seconds.
            creditTable.setY(creditTable.getY() > 1280 ? 1280 - creditTable.getHeight() : creditTable.getY() + (30 * deltaTime));
            if (creditTable.getY() <= -creditTable.getHeight() && !hide) creditTable.setY(1280 - creditTable.getHeight());
            // Landing exactly on the start position, as happens right after the jump back,
            // requests the fade-in.
            if (creditTable.getY() == 1280 - creditTable.getHeight() && !hide) hide = true;

        }

        if (hide) {

            // A fade starts only when the table has no running action, so a request made during a
            // fade is dropped. Alpha is set to 0 first so the fade begins from invisible.
            if (creditTable.getActions().size == 0) {
                creditTable.setColor(1, 1, 1, 0);
                creditTable.addAction(Actions.fadeIn(1f));
            }


            hide = false;
        }

    }

    public void render(SpriteBatch batch) {
        super.render(batch);

        batch.setProjectionMatrix(viewport.getCamera().combined);


        batch.begin();

        background.render(batch);

        batch.end();

        stage.draw();

        batch.begin();

        // The shades are drawn after the stage so they cover the table's edges, each stretched 720
        // wide and h high.
        batch.draw(topShade, 0, 1280 - h, 720, h);
        batch.draw(bottomShade, 0, 0, 720, h);

        batch.end();


    }


    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void pause() {
        super.pause();
    }

    public void resume() {
        super.resume();
    }

    public void hide() {
        super.hide();
    }

    public void dispose() {
        super.dispose();
        // Frees the two shade textures built in the constructor.
        topShade.dispose();
        bottomShade.dispose();
    }

    public void onBackPressed() {
        super.onBackPressed();

        // Back returns to the options screen.
        game.setScreen(mScreenManager.getOptionScreen(game));
    }



    /**
     * Adds one label row in the style picked by type, with spaceBotton below it. A type other than
     * HEAD, NAME or TINY leaves the style null.
     */
    private void addText(String text,int type,int spaceBotton)
    {
        Label.LabelStyle labelStyle = null;

        if(type == HEAD){
            labelStyle = headLabStyl;
        }
        else if(type == NAME)
        {
            labelStyle = nameLabStyl;
        }
        else if(type == TINY)
        {
            labelStyle = tinyLabStyl;
        }

        creditTable.add(new Label(text,labelStyle)).spaceBottom(spaceBotton).row();
    }


    /**
     * Adds one row per text, all in the same style. For example, four names with spaceBotton 70
     * get bottom gaps of 0, 0, 0 and 70.
     */
    public void addText(int type,int spaceBotton,String ... texts)
    {
        Label.LabelStyle labelStyle = null;

        if(type == HEAD){
            labelStyle = headLabStyl;
        }
        else if(type == NAME)
        {
            labelStyle = nameLabStyl;
        }
        else if(type == TINY)
        {
            labelStyle = tinyLabStyl;
        }

        // Only the last label of the group gets the bottom spacing
        for(int t = 0;t<texts.length;++t)
        {
            creditTable.add(new Label(texts[t],labelStyle)).spaceBottom(t == texts.length - 1 ? spaceBotton : 0).row();
        }
    }
}
