/*
 * Builds an options screen on a scene2d stage: a translucent table holds five two-choice settings,
 * each a title plus two radio-style image/label pairs, with back, share and info buttons placed
 * under it. One shared ClickListener sends every click to clicked(actor), which matches the actor
 * against the buttons and each option group, writes the new setting through the Android interface,
 * then calls updateUI. updateUI redraws every radio image from the interface's current values and
 * links steering to acceleration by greying out and forcing off the second steering choice while
 * acceleration is manual. show() refreshes the UI and animates the table and buttons in each time
 * the screen appears.
 */
package net.selneren.trafficracer2d.mScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.trafficracer2d.mAndroidInterface;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mManagers.mFontManager;
import net.selneren.trafficracer2d.mManagers.mScreenManager;
import net.selneren.trafficracer2d.mManagers.mSoundManager;
import net.selneren.trafficracer2d.mManagers.mTextureManager;
import net.selneren.trafficracer2d.mUiObjects.mLogo;
import net.selneren.trafficracer2d.mUiObjects.mMovingBackground;
import net.selneren.trafficracer2d.mUtilities.mConverter;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mOptionNew extends mScreen{

    //==============================================================================================
    // ** Background & Logo
    //==============================================================================================

    private mMovingBackground background=null;
    private mLogo logo=null;

    //==============================================================================================
    // ** Controls
    //==============================================================================================

    private mAndroidInterface anInterface;
    /**
     * Screen width minus the table padding on both sides, e.g. 720 - 2*20 = 680; used as the width
     * of the divider lines and of each option sub-table.
     */
    private float tabContentWidth;
    private Table mainTable;
    private BitmapFont font35, font40;
    private Label.LabelStyle headLabStyl, normLabStyl;
    /**
     * Shared checked and unchecked radio drawables; every option image switches between these two
     * instances through setStatus.
     */
    private Drawable enabledImage, disabledImage;

    //==============================================================================================
    // ** Controls
    //==============================================================================================

    private mOptionData acclData, steerData, musicData, soundData, controlData;
    private ImageTextButton backBtn;
    private ImageButton shareBtn, infoBtn;
    /**
     * One listener instance serves every clickable actor; the source is identified by identity, so
     * clicked() must compare against the exact actors the listener was attached to.
     */
    private ClickListener clickListener;

    //==============================================================================================
    // ** Constructor
    //==============================================================================================


    public mOptionNew(mGame game) {

        super(game);
        anInterface  = game.getAndroidInterface();
        background   = new mMovingBackground("Backgrounds/square_bg.jpg");
        logo         = new mLogo(40, stage);

        // ** Table Initialize **

        float tabPad = 20;
        tabContentWidth = Width - tabPad*2;
        float lineHeight = 5;
        float cellSpace = 20;
        float cellPadLeft = 0;

        // A 1x2 texture with a lighter top pixel and a darker bottom pixel; stretched to the
        // 5-unit line height with linear filtering, the two rows blend into a soft gradient rather
        // than a hard step.
        Pixmap pixmap = new Pixmap(1, 2, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("#CC9E9E9E"));
        pixmap.drawPixel(0, 0);
        pixmap.setColor(Color.valueOf("#CC616161"));
        pixmap.drawPixel(0, 1);
        Drawable line   = mConverter.getDrawable( new Texture(pixmap) );
        ((TextureRegionDrawable)line).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The Texture already holds the uploaded pixels, so the pixmap is no longer needed.
        pixmap.dispose();
        Image lineImage;

        mainTable = new Table();
        mainTable.setSize(Width, 640);
        // Puts the table's top edge at y = 921.6 in the 720x1280 virtual space; with height 640
        // its bottom sits at 281.6, which the buttons below are positioned from.
        mainTable.setPosition(0, 921.6f - mainTable.getHeight());
        mainTable.setBackground(mConverter.getDrawable(mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f))));
        mainTable.pad(tabPad);
        // Transform must be on for the scale action in show() to affect the table and its
        // children; the centred origin makes it grow from the middle.
        mainTable.setTransform(true);
        mainTable.setOrigin(mainTable.getWidth()/2, mainTable.getHeight()/2);

        // ** Labels Initialize **

        font35 = mFontManager.getFont(mPath.curveFont, 35);
        font40 = mFontManager.getFont(mPath.curveFont, 40);

        headLabStyl = new Label.LabelStyle(font40, Color.WHITE);
        normLabStyl = new Label.LabelStyle(font35, Color.WHITE);

        // ** Images Initialize **

        enabledImage    = mConverter.getDrawable( mTextureGenerator.getRadioButtonChecked(200, 200, 70, 100) );
        // Radio textures are generated at 200x200 and later shrunk to the label height in
        // getTable, so linear filtering is set to smooth the downscale.
        disabledImage   = mConverter.getDrawable( mTextureGenerator.getRadioButtonUnChecked(200, 200, 100) );
        ((TextureRegionDrawable)enabledImage).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ((TextureRegionDrawable)disabledImage).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // ** Option Initialize **

        //Acceleration option
        acclData = new mOptionData();
        acclData.setData("Acceleration", "Manual", "Automatic");
        acclData.prepare();
        // The first option of a pair is added without row(), so acceleration and steering share
        // one row as two columns; the second call ends the row, and the divider lines use
        // colspan(2) to span both columns.
        mainTable.add( getTable(acclData) ).align(Align.left).padLeft(cellPadLeft).spaceBottom(cellSpace).expandX();

        // Steering option
        steerData = new mOptionData();
        steerData.setData("Steering", "Tilt", "Swipe");
        steerData.prepare();
        mainTable.add( getTable(steerData) ).align(Align.left).padLeft(cellPadLeft).spaceBottom(cellSpace).expandX().row();

        // create line
        lineImage = new Image(line);
        mainTable.add( lineImage ).colspan(2).width(tabContentWidth).height(lineHeight).space(cellSpace).row();

        //Music Data
        musicData = new mOptionData();
        musicData.setData("Music", "On", "Off");
        musicData.prepare();
        mainTable.add( getTable(musicData) ).align(Align.left).padLeft(cellPadLeft).spaceBottom(cellSpace).expandX();

        //Sound Data
        soundData = new mOptionData();
        soundData.setData("Sound", "On", "Off");
        soundData.prepare();
        mainTable.add( getTable(soundData) ).align(Align.left).padLeft(cellPadLeft).spaceBottom(cellSpace).expandX().row();

        // create line

        lineImage = new Image(line);
        mainTable.add( lineImage ).colspan(2).width(tabContentWidth).height(lineHeight).space(cellSpace).row();

        //Controls option
        controlData = new mOptionData();
        controlData.setData("Controls", "Right", "Left");
        controlData.prepare();
        // The last option has no bottom spacing and occupies only the first column of its row.
        mainTable.add( getTable(controlData) ).align(Align.left).padLeft(cellPadLeft).spaceBottom(0).expandX();

        //  ** Buttons Initialize ** //

        stage.addActor( mainTable );

        // Two drawables come from the same texture so that each can be flipped on its own region:
        // up is mirrored horizontally, and pressed is mirrored on both axes.
        Drawable backButtonUp = mConverter.getDrawable( mTextureManager.getTexture("Buttons/button_bg.png") );
        Drawable backButtonDown = mConverter.getDrawable( mTextureManager.getTexture("Buttons/button_bg.png") );
        ((TextureRegionDrawable)backButtonUp).getRegion().flip(true, false);
        ((TextureRegionDrawable)backButtonDown).getRegion().flip(true, true);

        ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(backButtonUp, backButtonDown, backButtonUp, font35);

        backBtn = new ImageTextButton("Back", buttonStyle );
        // Shrinks the button to 75% of the size it was created with.
        backBtn.setSize(backBtn.getWidth()*0.75f, backBtn.getHeight()*0.75f);
        // Right-aligned with a 50-unit margin and placed 50 units below the table's bottom; show()
        // animates back to this same y.
        backBtn.setPosition(Width-50-backBtn.getWidth(), mainTable.getY()-backBtn.getHeight()-50);

        shareBtn = new ImageButton( mConverter.getDrawable(mTextureManager.getTexture("Buttons/share.png")) );
        // Share and info are squares whose side equals the back button's height, so all three line
        // up in one row.
        shareBtn.setSize(backBtn.getHeight(), backBtn.getHeight());
        shareBtn.setPosition(50, mainTable.getY()-50-shareBtn.getHeight());

        infoBtn = new ImageButton( mConverter.getDrawable(mTextureManager.getTexture("Buttons/info_icon.png")) );
        infoBtn.setSize(backBtn.getHeight(), backBtn.getHeight());
        // Info sits 30 units to the right of share.
        infoBtn.setPosition(shareBtn.getX()+shareBtn.getWidth()+30, mainTable.getY()-50-infoBtn.getHeight());

        stage.addActor( backBtn );
        stage.addActor( infoBtn );
        stage.addActor( shareBtn );

        // ** Add click listener ** //

        clickListener = new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor actor = event.getListenerActor();
                // Hands the attached actor to the outer screen's dispatcher.
                mOptionNew.this.clicked(actor);
            }
        };

        // add click listener
        backBtn.addListener(clickListener);
        infoBtn.addListener(clickListener);
        shareBtn.addListener(clickListener);

        // Both the label and the radio image of every option get the listener, so clicking either
        // the text or the circle selects that choice.
        acclData.setListener(clickListener);
        steerData.setListener(clickListener);
        musicData.setListener(clickListener);
        soundData.setListener(clickListener);
        controlData.setListener(clickListener);
    }


    //==============================================================================================
    // ** Click Listener **
    //==============================================================================================

    private void clicked(Actor actor){

        // Checks run in a fixed order and stop at the first match; every option branch writes only
        // when the value would actually change, so clicking the already-selected choice does
        // nothing and skips updateUI.
        if( actor==backBtn ){
            mSoundManager.click();
            onBackPressed();
        }

        else if( actor==infoBtn ){
            // A new mInfo screen is created on every click.
            game.setScreen( new mInfo(game) );
        }

        else if( actor==shareBtn ){
            game.getAndroidInterface().shareApp();
        }

        else if( acclData.isOne(actor) ){

            if( anInterface.isAutomatic() ){
                anInterface.setAutomatic(false);
                updateUI();
            }
        }

        else if( acclData.isTwo(actor) ){

            if( !anInterface.isAutomatic() ){
                anInterface.setAutomatic(true);
                updateUI();
            }
        }

        else if( steerData.isOne(actor) ){

            if( anInterface.isSwipe() ){
                anInterface.setSwipe(false);
                updateUI();
            }
        }

        else if( steerData.isTwo(actor) ){

            // Clicks on the second steering choice are ignored while it is disabled, so swipe
            // cannot be chosen while acceleration is manual.
            if( !(steerData.isTwoDisable()) && anInterface.isSwipe()==false){
                anInterface.setSwipe(true);
                updateUI();
            }
        }

        else if( musicData.isOne(actor) ){

            // Music's first choice is "On", so it sets music to true.
            if( anInterface.isMusic()==false ){
                anInterface.setMusic(true);
                updateUI();
            }
        }

        else if( musicData.isTwo(actor) ){

            if( anInterface.isMusic() ){
                anInterface.setMusic(false);
                updateUI();
            }
        }

        else if( soundData.isOne(actor) ){

            if( anInterface.isSound()==false ){
                anInterface.setSound(true);
                updateUI();
            }
        }

        else if( soundData.isTwo(actor) ){

            if( anInterface.isSound() ){
                anInterface.setSound(false);
                updateUI();
            }
        }

        else if( controlData.isOne(actor) ){

            // Controls' first choice is "Right", which maps to isLeft being false.
            if( anInterface.isLeft() ){
                anInterface.setLeft(false);
                updateUI();
            }
        }

        else if( controlData.isTwo(actor) ){

            if( anInterface.isLeft()==false ){
                anInterface.setLeft(true);
                updateUI();
            }
        }

    }

    /**
     * Builds a three-row sub-table: the title across both columns, then one row per choice with
     * the radio image before its label. Each image is sized square to its label's height so the
     * circle matches one line of text.
     */
    private Table getTable( mOptionData optionData ){

        float padLeft       = 20;
        float padRight      = 15;
        float spaceBottom   = 15;

        Table table = new Table();
        table.setSize(tabContentWidth, 100);

        table.add( new Label(optionData.getTitle(), headLabStyl) ).colspan(2).align(Align.left).expandX().spaceBottom(spaceBottom).row();

        table.add( optionData.getImageOne() ).size( optionData.getLabelOne().getHeight() ).padLeft( padLeft ).spaceRight( padRight ).spaceBottom(spaceBottom);
        table.add( optionData.getLabelOne()).align(Align.left).expandX().spaceBottom(spaceBottom).row();

        table.add( optionData.getImageTwo() ).size( optionData.getLableTwo().getHeight() ).padLeft( padLeft ).spaceRight( padRight );
        table.add( optionData.getLableTwo() ).align(Align.left).expandX().row();

        return table;
    }

    /**
     * Runs in two stages: first the steering rule, then redrawing all radio images. Example:
     * acceleration manual with swipe on disables "Swipe", then calls clicked() on the Tilt image,
     * which sets swipe false and re-enters updateUI. The second pass sees the choice already
     * disabled, skips this block and draws the statuses, so the return stops the outer pass from
     * redrawing with the values it read before the change.
     */
    private void updateUI(){

        // swipe steering is only available with automatic acceleration
        if( anInterface.isAutomatic()==false ){

            if( steerData.isTwoDisable()==false ){
                // "Swipe" does not equal the first option's text, so setDisable takes its
                // second-choice branch.
                steerData.setDisable( steerData.getOptionTwo() );
                if( anInterface.isSwipe() ) {
                    clicked(steerData.getImageOne());
                    return;
                }
            }
        }
        else {

            if( steerData.isTwoDisable() ){
                steerData.setEnable( steerData.getOptionTwo() );
            }
        }

        // setStatus(true) checks the first choice; for acceleration that is "Manual", hence the
        // negation of isAutomatic.
        acclData.       setStatus( anInterface.isAutomatic()==false );
        steerData.      setStatus( anInterface.isSwipe()==false );
        musicData.      setStatus(  anInterface.isMusic()       );
        soundData.      setStatus(  anInterface.isSound()       );
        controlData.    setStatus(  anInterface.isLeft()==false );
    }

    //==============================================================================================
    // ** Methods **
    //==============================================================================================

    @Override
    public void show() {
        super.show();
        // The stage is made the input processor on every show, since input was routed elsewhere
        // while this screen was hidden.
        Gdx.input.setInputProcessor(stage);
        updateUI();

        // tab animation
        float ts = 0.3f;
        // The table starts at zero scale and fully transparent, then grows and fades in together
        // over 0.3 s.
        mainTable.setScale(0);
        mainTable.getColor().a = 0;
        mainTable.addAction(Actions.parallel(Actions.scaleTo(1, 1, ts), Actions.alpha(1, ts)));

        // buttons animation
        backBtn.      setPosition(backBtn.getX(),     -backBtn.getHeight());
        backBtn.      addAction(Actions.moveTo(backBtn.getX(),     mainTable.getY()-backBtn.getHeight()-50, ts));
        infoBtn.      setPosition(infoBtn.getX(),     -infoBtn.getHeight());
        infoBtn.      addAction(Actions.moveTo(infoBtn.getX(),     mainTable.getY()-infoBtn.getHeight()-50, ts));
        shareBtn.     setPosition(shareBtn.getX(),    -shareBtn.getHeight());
        shareBtn.     addAction(Actions.moveTo(shareBtn.getX(),    mainTable.getY()-shareBtn.getHeight()-50, ts));

        logo.reset();

    }

    @Override
    public void getInput() {
        super.getInput();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        background.update(deltaTime);
        // Advances the stage's actions; the show() animations only progress through this call.
        stage.act(deltaTime);
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
        // Background drawing uses the viewport camera so it lands in the same virtual space as the
        // stage.
        batch.setProjectionMatrix(viewport.getCamera().combined);

        batch.begin();
        background.render(batch);
        batch.end();

        // The batch is ended before the stage draws, because the stage draws with its own batch.
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to the menu screen supplied by the screen manager.
        game.setScreen(mScreenManager.getMenuScreen(game));
    }

    // ** Option Data Class ** //

    class mOptionData{

        private String title,optionOne,optionTwo;

        private Label labelOne, lableTwo;
        private Image imageOne, imageTwo;

        /**
         * White at full or half alpha; tinting an actor with disableColor fades it to 50% without
         * changing its hue.
         */
        private Color enableColor   = new Color(1, 1, 1,1);
        private Color disableColor  = new Color(1, 1, 1,0.5f);
        /**
         * Set only by setDisable and setEnable.
         */
        private boolean isOneDisable, isTwoDisable;

        public void setData( String title, String optionOne, String optionTwo ){
            this.title      = title;
            this.optionOne  = optionOne;
            this.optionTwo  = optionTwo;
        }

        /**
         * Must run after setData, because the labels take the option texts, and before setListener
         * or getTable, which use the actors created here. Until setStatus runs, the first choice
         * shows as checked.
         */
        public void prepare(){

            setLabelOne( new Label(getOptionOne(), normLabStyl)  );
            setLableTwo( new Label(getOptionTwo(), normLabStyl)  );
            setImageOne( new Image(enabledImage) );
            setImageTwo( new Image(disabledImage) );
        }

        public void setListener( ClickListener clickListener ){

            getLabelOne().  addListener(clickListener);
            getLableTwo().  addListener(clickListener);
            getImageOne().  addListener(clickListener);
            getImageTwo().  addListener(clickListener);
        }

        /**
         * active true checks the first choice and unchecks the second; false does the reverse, so
         * exactly one choice is always shown as checked.
         */
        public void setStatus( boolean active ){
            getImageOne().setDrawable( active ? enabledImage : disabledImage );
            getImageTwo().setDrawable( active ? disabledImage : enabledImage );
        }

        /**
         * The choice is picked by comparing with the first option's text; any other string,
         * including the second option's, targets the second pair.
         */
        public void setDisable(String option){

            if( option.equals(optionOne) ){
                getImageOne().setColor(disableColor);
                getLabelOne().setColor(disableColor);
                isOneDisable = true;
            }
            else {
                getImageTwo().setColor(disableColor);
                getLableTwo().setColor(disableColor);
                isTwoDisable = true;
            }
        }

        public void setEnable(String option){

            if( option.equals(optionOne) ){
                getImageOne().setColor(enableColor);
                getLabelOne().setColor(enableColor);
                isOneDisable = false;
            }
            else {
                getImageTwo().setColor(enableColor);
                getLableTwo().setColor(enableColor);
                isTwoDisable = false;
            }
        }

        /**
         * Identity test against this group's first image and label, the two actors the shared
         * listener reports.
         */
        public boolean isOne( Actor actor ){
            return actor==getImageOne() || actor==getLabelOne();
        }

        public boolean isTwo( Actor actor ){
            return actor==getImageTwo() || actor==getLableTwo();
        }

        public String getTitle() {
            return title;
        }

        public String getOptionOne() {
            return optionOne;
        }

        public String getOptionTwo() {
            return optionTwo;
        }

        public Label getLabelOne() {
            return labelOne;
        }

        public void setLabelOne(Label labelOne) {
            this.labelOne = labelOne;
        }

        public Label getLableTwo() {
            return lableTwo;
        }

        public void setLableTwo(Label lableTwo) {
            this.lableTwo = lableTwo;
        }

        public Image getImageOne() {
            return imageOne;
        }

        public void setImageOne(Image imageOne) {
            this.imageOne = imageOne;
        }

        public Image getImageTwo() {
            return imageTwo;
        }

        public void setImageTwo(Image imageTwo) {
            this.imageTwo = imageTwo;
        }

        public boolean isOneDisable() {
            return isOneDisable;
        }

        public boolean isTwoDisable() {
            return isTwoDisable;
        }
    }

}
