/*
 * Base class for the game's screens: the constructor builds a 720x1280 virtual camera, viewport,
 * SpriteBatch and Stage that subclasses draw into. libGDX calls render(float) each frame; it
 * either handles the Android back key or runs getInput, update, an optional clear and
 * render(batch), which subclasses override as hooks. It also tracks whether the screen is visible
 * and reports the screen's class name to the Android interface on show.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.trafficracer2d.mAds.mAdsController;
import net.selneren.trafficracer2d.mAndroidInterface;
import net.selneren.trafficracer2d.mGame;

public class mScreen implements Screen
{
    //==============================================================================================
    // ** Class Objects **
    //==============================================================================================
    protected SpriteBatch batch;
    protected OrthographicCamera camera;

    //==============================================================================================
    // ** Class Objects **
    //==============================================================================================

    protected Stage stage;
    protected Viewport viewport;

    /**
     * Virtual resolution; subclass positions and sizes are expressed in these units, not physical
     * pixels.
     */
    protected final int Width = 720;
    protected final int Height = 1280;

    protected float scaleWidth = 1;
    protected float scaleHeight = 1;

    protected boolean clearBatch = true;

    /**
     * Replaced in create() by the ad height converted into virtual units.
     */
    protected float adHeight = 50;

    //==============================================================================================
    // ** Instances **
    //==============================================================================================

    protected boolean selfDisposable = false;
    protected boolean screenVisible = false;
    protected mGame game;
    protected mAndroidInterface anInterface;
    protected mAdsController adsController;

    //==============================================================================================
    // ** Constructor **
    //==============================================================================================


    public mScreen(mGame game )
    {
        this.game       = game;
        anInterface     = game.getAndroidInterface();
        adsController   = game.getAndroidInterface().getAds();
        // create() runs inside the constructor, so camera, viewport, batch and stage exist before
        // a subclass constructor body uses them.
        create();
    }

    private void create()
    {
        camera = new OrthographicCamera( Width, Height );

        // Only the play screen on tablets gets a FitViewport, which keeps the aspect ratio and
        // letterboxes; every other case stretches the 720x1280 space to fill the window.
        if( game.getAndroidInterface().isTablet() && this instanceof mPlay ){
            viewport    = new FitViewport( Width, Height, camera);
        }
        else {
            viewport    = new StretchViewport( Width, Height, camera );
        }

        // Sizes the viewport to the current window and centres the camera on the virtual area.
        viewport.update( Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
        viewport.apply(true);

        camera.setToOrtho          (false, Width/2f,  Height/2f);
        batch       = new SpriteBatch();
        batch.      setProjectionMatrix(viewport.getCamera().combined);

        stage       = new Stage(viewport);

        // Physical pixels per virtual unit; e.g. a 1080-pixel-wide window gives 1080/720 = 1.5.
        scaleWidth  = Gdx.graphics.getWidth()/(float)Width;
        scaleHeight = Gdx.graphics.getHeight()/(float)Height;
        // e.g. a 150-pixel ad on a 1920-pixel-high window: scaleHeight = 1.5, so adHeight = 100
        // virtual units.
        adHeight    = adsController.getAdHeight() / scaleHeight;
    }

    @Override
    public void show()
    {
        game.getAndroidInterface().sendScreen( getClass().getSimpleName() );
        viewport.apply(true);
        screenVisible = true;
    }

    @Override
    public void render(float delta) {
        // A frame in which back is pressed does only the back handling: no input polling, update,
        // clear or draw.
        if( Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            onBackPressed();
        }
        else {
            getInput();
            update(delta);

            // When clearBatch is false, the previous frame's contents are left in place under this
            // frame's drawing.
            if (clearBatch) {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            }
            render(batch);
        }
    }

    public void getInput()
    {

    }

    public void update(float deltaTime)
    {

    }

    public void render(SpriteBatch batch)
    {

    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void hide()
    {
        screenVisible = false;
    }

    @Override
    public void dispose()
    {
        // Releases the batch and stage that create() made for this screen.
        batch.dispose();
        stage.dispose();
    }

    public void onBackPressed(){

    }

    public SpriteBatch getBatch(){
        return batch;
    }

    /**
     * Fades both the batch's drawing and, through the stage root's colour, every stage actor by
     * the same alpha.
     */
    public void setAlpha(float alpha){
        getBatch().setColor(1,1,1,alpha);
        stage.getRoot().setColor(1,1,1,alpha);
    }

    public void clearBatch(boolean clear){
        clearBatch=clear;
    }

    public boolean isSelfDisposable() {
        return selfDisposable;
    }

    public void setSelfDisposable(boolean selfDisposable) {
        this.selfDisposable = selfDisposable;
    }

    public boolean isScreenVisible() {
        return screenVisible;
    }


}
