/*
 * Scrollable map viewport over an off-screen image larger than the screen. The visible position
 * lives in offsetX/offsetY, with targetX/targetY as the resting point that key scrolling animates
 * towards through Tween objects and that dragging moves away from; animate must run each frame to
 * advance the tweens before paint draws the shifted image, edge arrows, an optional tooltip and
 * the zoom controls. Edge hits, zoom requests and the first position fix go to the onChange
 * listener, which reads the request back through getCommand; map taps go to onClick.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class MapView extends Panel implements PositionListener2 {
    
    private Icon image;
    
    private int offsetX;
    
    private int offsetY;
    
    private Tween scrollX;
    
    private Tween scrollY;
    
    private int targetX;
    
    private int targetY;
    
    /**
     * Keyboard scroll step, a quarter of the screen size fixed when the class loads; a
     * 240-pixel-wide screen gives 60.
     */
    private static final int stepX = ScreenInfo.getInstance().getWidth() / 4;
    
    private static final int stepY = ScreenInfo.getInstance().getHeight() / 4;
    
    /**
     * -1 means no drag is in progress; onPointerMoved records the first touch point here and onPointerReleased
     * resets it.
     */
    private int pressX = -1, pressY = -1;
    
    private Icon rightArrow;
    
    private Icon leftArrow;
    
    private Icon upArrow;
    
    private Icon downArrow;
    
    private int rightX, bottomY, centerX, centerY;
    
    private ActionListener onChange;
    
    private ActionListener onClick;
    
    /**
     * Selects the filled cell of the nine-cell indicator; Plus is only sent below 9 and Minus only
     * above 0, so the expected range is 0 to 9.
     */
    private int zoomLevel;
    
    /**
     * Set just before onChange fires: "None" when scrolling is blocked at an edge, "Plus" or
     * "Minus" for zoom; position events leave it unchanged.
     */
    private String command;
    
    /**
     * Becomes true on the first accepted position fix and is never reset, so onChange is told
     * about position at most once.
     */
    private boolean armed = false;
    
    private double lastX;
    
    private double lastY;
    
    private boolean disabled;
    
    private Placement tooltip;
    
    public MapView(Icon image, ActionListener listener, Window resources) {
        
        init(listener, resources);
        setImage(image);
        
    }
    
    private Window resources;
    
    /**
     * Arrow positions: right arrow flush with the right edge, down arrow 20 pixels above the
     * bottom, up and left arrows centred then moved 4 pixels; a 240-wide screen and a 16-wide up
     * arrow give centerX (240 - 16) / 2 - 4 = 108.
     */
    private void init(ActionListener listener, Window info) {
        
        onChange = listener;
        
        rightArrow = info.getIcon("RightArrow");
        leftArrow = info.getIcon("LeftArrow");
        upArrow = info.getIcon("UpArrow");
        downArrow = info.getIcon("DownArrow");
        
        rightX = ScreenInfo.getInstance().getWidth() - rightArrow.getWidth();
        bottomY = ScreenInfo.getInstance().getHeight() - downArrow.getHeight() - 20;
        centerX = (ScreenInfo.getInstance().getWidth() - upArrow.getWidth()) / 2 - 4;
        centerY = (ScreenInfo.getInstance().getHeight() - leftArrow.getHeight()) / 2 - 4;
        
        resources = info;
        
    }
    
    /**
     * Leaves image null; setImage must be called before paint, computeSize, key handling or
     * offsets are used, since they all read the image size.
     */
    public MapView(ActionListener listener, Window info) {
        
        init(listener, info);
        
    }
    
    /**
     * Clears the image and all four arrow icons; the arrows are only loaded by init.
     */
    public void resetImage() {
        
        image = null;
        rightArrow = leftArrow = upArrow = downArrow = null;
        
    }
    
    /**
     * Starts both offset and target at a quarter of the image size, which getOffsetX and
     * getOffsetY treat as zero; a 960x640 image starts at offset (240, 160).
     */
    public void setImage(Icon image) {
        
        this.image = image;
        offsetX = targetX = image.getWidth() / 4;
        offsetY = targetY = image.getHeight() / 4;
        
    }
    
    /**
     * Wipes the image to white and resets the view to the quarter point, ready for tiles to be
     * drawn with drawImage.
     */
    public void repaintView() {
        
        int w = image.getWidth(), h = image.getHeight();
        
        Graphics2 graphics = image.getGraphics();
        
        graphics.setColor(0xffffff);
        graphics.fillRoundRect(0, 0, w, h);
        
        offsetX = targetX = w / 4;
        offsetY = targetY = h / 4;
        
    }
    
    /**
     * Draws onto the off-screen map image rather than the screen; the result shows on the next
     * paint.
     */
    public void drawImage(Icon tile, int x, int y) {
        
        Graphics2 graphics = image.getGraphics();
        
        graphics.drawComponent(tile, x, y);
        
    }
    
    /**
     * Preferred size is the image plus padding; padding indices 1 and 3 add to the width, 0 and 2
     * to the height.
     */
    protected Range getPreferredSize() {
        
        Style p = getStyle();
        
        return new Range(image.getWidth() + p.getPadding(1) + p.getPadding(3), image.getHeight() + p.getPadding(0) + p.getPadding(2));
        
    }
    
    public void update() {
        
        repaint();
        
    }
    
    public void paint(Graphics2 graphics) {
        
        Style p = getStyle();
        
        graphics.drawComponent(image, getX() - offsetX + p.getPadding(1), getY() - offsetY + p.getPadding(0));
        
        // An arrow appears on a side once the offset reaches that limit: left at offsetX 0 or
        // below, right at half the image width minus 1, which is 479 for a 960-wide image; the
        // vertical arrows follow the same rule.
        if (offsetX <= 0) {
            graphics.drawComponent(leftArrow, 2, centerY);
        } else if (offsetX >= image.getWidth() / 2 - 1) {
            graphics.drawComponent(rightArrow, rightX, centerY);
        }
        
        if (offsetY <= 0) {
            graphics.drawComponent(upArrow, centerX, 2);
        } else if (offsetY >= image.getHeight() / 2 - 1) {
            graphics.drawComponent(downArrow, centerX, bottomY);
        }
        
        if (tooltip != null) {
            paintTooltip(graphics);
        }
        
        paintZoomControls(graphics);
        
    }
    
    /**
     * The box is centred horizontally on the tooltip point shifted by the scroll offset: two green
     * outlines, a fill at alpha 180, then white text centred in a 26-pixel height; 60-pixel text
     * gives an outer box 66 wide starting 32 pixels left of x.
     */
    private void paintTooltip(Graphics2 graphics) {
        
        int x = tooltip.getX() - offsetX + 8;
        int y = tooltip.getY() - offsetY - 14;
        
        Font font = resources.getFont("Arial14Bold");
        graphics.setFont(font);
        
        int textWidth = font.stringWidth(tooltip.getText());
        int textHeight = font.getHeight();
        
        graphics.setAlpha(255);
        graphics.setColor(0x498C52);
        graphics.drawRoundRect(x - 2 - textWidth / 2, y - 2, textWidth + 6, 30);
        graphics.drawRoundRect(x - 1 - textWidth / 2, y - 1, textWidth + 4, 28);
        
        graphics.setAlpha(180);
        graphics.setColor(0x54C910);
        graphics.fillRoundRect(x - 1 - textWidth / 2, y, textWidth + 4, 28);
        
        graphics.setAlpha(255);
        graphics.setColor(0xffffff);
        graphics.drawString(tooltip.getText(), x + 1 - textWidth / 2, y + (26 - textHeight) / 2);
        
    }
    
    private void paintZoomControls(Graphics2 graphics) {
        
        // indicator
        
        int x = ScreenInfo.getInstance().getWidth() - 13 - getAbsoluteX();
        
        int y = ScreenInfo.getInstance().getHeight() - 33 - getY();
        
        graphics.setAlpha(50);
        graphics.setColor(0x49BB0D);
        // Nine 8-pixel cells run leftwards from x, cell i at x minus 8i; the cell for zoomLevel is
        // then filled opaque and every cell outlined, so level 2 lands at x - 16.
        for (int i = 0; i < 9; ++i) {
            graphics.fillRoundRect(x - (i << 3), y, 8, 8);
        }
        
        graphics.setAlpha(255);
        graphics.setColor(0x0E671C);
        graphics.fillRoundRect(x - (zoomLevel << 3), y, 8, 8);
        
        graphics.setColor(0x49BB0D);
        for (int i = 0; i < 9; ++i) {
            graphics.drawRoundRect(x - (i << 3), y, 8, 8);
        }
        
        // zoom buttons
        
        if (ScreenInfo.getInstance().isTouchScreen()) {
            // Each 40-pixel button is drawn only while its request can still apply: the left one,
            // whose area onPointerReleased maps to Plus, below level 9, and the right one, mapped to Minus,
            // above 0. Icons are centred, so a 24-pixel icon sits 8 pixels in.
            if (zoomLevel < 9) {
                x = getZoomX();
                y = getY() - getStyle().getPadding(0);
                
                graphics.setAlpha(60);
                graphics.fillRoundRect(x, y, 40, 40);
                
                Icon zoomOutIcon = resources.getIcon("zoomOutIco");
                graphics.drawComponent(zoomOutIcon, x + (40 - zoomOutIcon.getWidth()) / 2, y + (40 - zoomOutIcon.getHeight()) / 2);
            }
            if (zoomLevel > 0) {
                x = ScreenInfo.getInstance().getWidth() - 40 - getAbsoluteX();
                y = getY() - getStyle().getPadding(0);
                graphics.setAlpha(60);
                graphics.fillRoundRect(x, y, 40, 40);
                
                Icon zoomInIcon = resources.getIcon("zoomInIco");
                graphics.drawComponent(zoomInIcon, x + (40 - zoomInIcon.getWidth()) / 2, y + (40 - zoomInIcon.getHeight()) / 2);
            }
            graphics.setAlpha(255);
        }
        
    }
    
    /**
     * Ignored while disabled. A code from getKeyAction takes precedence; a mapped value of 0 means
     * unmapped, so the raw key code is used.
     */
    public void onKey(int key) {
        
        if (disabled) {
            return;
        }
        
        super.onKeyDown(key);
        
        int mappedKey = ScreenInfo.getInstance().getKeyAction(key);
        if (mappedKey == 0) {
            mappedKey = key;
        }
        switch (mappedKey) {
        
            // Up and down, left and right scroll by one step. When the view
            // already sits at that edge no scroll starts; "None" is sent to onChange with code 0
            // instead.
            case Canvas.UP:
                if (offsetY == 0) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                // The target moves one step and is clamped at 0: with stepY 80 a target of 100
                // becomes 20 and 50 becomes 0. The tween animates from the current offset, not
                // from the old target.
                targetY = Math.max(targetY - stepY, 0);
                
                scrollY = Tween.createEaseOut(offsetY, targetY, 800);
                scrollY.start();
                break;
            case Canvas.LEFT:
                if (offsetX == 0) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                targetX = Math.max(targetX - stepX, 0);
                
                scrollX = Tween.createEaseOut(offsetX, targetX, 800);
                scrollX.start();
                break;
            
            case Canvas.RIGHT:
                if (offsetX >= image.getWidth() / 2 - 1) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                // The far-side clamp uses AppFlags.screenWidth; a 960-wide image with a 240
                // wide screen stops the target at 720.
                targetX = Math.min(targetX + stepX, image.getWidth() - AppFlags.screenWidth);
                
                scrollX = Tween.createEaseOut(offsetX, targetX, 800);
                scrollX.start();
                break;
            case Canvas.DOWN:
                if (offsetY >= image.getHeight() / 2 - 1) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                targetY = Math.min(targetY + stepY, image.getHeight() - AppFlags.screenHeight);
                
                scrollY = Tween.createEaseOut(offsetY, targetY, 800);
                scrollY.start();
                break;
            
            // Keys 3 and 1 request Minus and Plus only while the level can still move that way;
            // this view only reports the request, and zoomLevel changes only through setZoomLevel.
            case Canvas.KEY_NUM3:
                if (zoomLevel > 0) {
                    command = "Minus";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                }
                break;
            case Canvas.KEY_NUM1:
                if (zoomLevel < 9) {
                    command = "Plus";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                }
                break;
            
        }
        
    }
    
    /**
     * Offset relative to the starting quarter point set by setImage; a 960-wide image with offsetX
     * 300 returns 60.
     */
    public int getOffsetX() {
        
        return offsetX - image.getWidth() / 4;
        
    }
    
    public int getOffsetY() {
        
        return offsetY - image.getHeight() / 4;
        
    }
    
    /**
     * The first drag event fixes the anchor; each later one sets the offset to the resting target
     * plus the distance moved, so dragging right pulls the view left: target 240, anchor 100 and x
     * 130 give offset 210.
     */
    public void onDrag(int x, int y) {
        
        if (pressX == -1) {
            pressX = x;
            pressY = y;
        }
        
        offsetX = targetX + pressX - x;
        offsetY = targetY + pressY - y;
        
    }
    
    /**
     * Ends a touch. If a drag left the offset more than 10 pixels outside the scroll range, only
     * "None" is sent, the drag anchor is cleared and the method returns.
     */
    public void onRelease(int tapX, int tapY) {
        
        if (offsetX <= -10 || offsetX >= image.getWidth() / 2 + 10 || offsetY <= -10 || offsetY >= image.getHeight() / 2 + 10) {
            command = "None";
            onChange.actionPerformed(new ActionEvent(this, 0));
            pressX = pressY = -1;
            return;
        }
        
        boolean hit = false;
        
        // Zoom hit boxes are 40 pixels square: the left box at getZoomX sends Plus, the right one
        // at screen width minus 40 minus getZoomX sends Minus. A hit consumes the press even when
        // the level is already at its limit.
        int plStartX = getZoomX();
        int plEndX = plStartX + 40;
        int plStartY = getAbsoluteY() - getStyle().getPadding(0);
        int plEndY = plStartY + 40;
        
        if (tapX >= plStartX && tapX <= plEndX && tapY >= plStartY && tapY <= plEndY) {
            if (zoomLevel < 9) {
                command = "Plus";
                onChange.actionPerformed(new ActionEvent(this, 0));
            }
            hit = true;
        } else {
            plStartX = ScreenInfo.getInstance().getWidth() - 40 - getAbsoluteX();
            plEndX = plStartX + 40;
            
            if (tapX >= plStartX && tapX <= plEndX && tapY >= plStartY && tapY <= plEndY) {
                if (zoomLevel > 0) {
                    command = "Minus";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                }
                hit = true;
            }
        }
        
        if (hit) {
            return;
        }
        
        // Taps reach onClick only when one is set. A tap inside the tooltip box reports (-10,
        // -10); any other tap reports the image point, offset plus tap minus the view origin, so
        // offsetX 240, tap x 50 and getZoomX 10 give 280.
        if (onClick != null) {
            if (tooltip != null) {
                int x = tooltip.getX() - offsetX + 8;
                int y = tooltip.getY() - offsetY - 4 + getY();
                Font font = resources.getFont("Arial14Bold");
                int w = font.stringWidth(tooltip.getText());
                hit = tapX >= x - 2 - w / 2 && tapX <= x - 2 - w / 2 + w + 6 && tapY >= y && tapY <= y + 30;
                if (hit) {
                    onClick.actionPerformed(new ActionEvent(this, -10, -10));
                    return;
                }
            }
            
            onClick.actionPerformed(new ActionEvent(this, offsetX + tapX - getZoomX(), offsetY + tapY - getBorderY()));
        }
        
        // Commits the dragged position as the new resting target and clears the anchor for the
        // next gesture.
        targetX = offsetX;
        targetY = offsetY;
        
        pressX = pressY = -1;
        
    }
    
    /**
     * Per-frame step: copies each running tween's value into the offset, drops finished tweens,
     * and clamps from 0 to image size minus screen size, 720 for a 960 image on a 240 screen.
     * Returns true when either axis was driven, so the caller knows to repaint.
     */
    public boolean scrollStep() {
        
        boolean changed = false;
        
        if (scrollX != null) {
            offsetX = scrollX.getValue();
            if (scrollX.isFinished()) {
                scrollX = null;
            }
            offsetX = Math.max(0, Math.min(offsetX, image.getWidth() - ScreenInfo.getInstance().getWidth()));
            changed = true;
        }
        if (scrollY != null) {
            offsetY = scrollY.getValue();
            if (scrollY.isFinished()) {
                scrollY = null;
            }
            offsetY = Math.max(0, Math.min(offsetY, image.getHeight() - ScreenInfo.getInstance().getHeight()));
            changed = true;
        }
        
        return changed;
        
    }
    
    /**
     * A zero latitude or longitude is treated as no fix and ignored. An accepted fix is stored;
     * the first one fires onChange with code 1 if an image exists, but if it arrives before any
     * image, armed is set silently and no code-1 event follows.
     */
    public void onPosition(double latitude, double longitude, float altitude, float speed) {
        
        if (latitude == 0 || longitude == 0) {
            return;
        }
        
        lastX = latitude;
        lastY = longitude;
        
        if (image == null) {
            armed = true;
        } else if (!armed) {
            armed = true;
            onChange.actionPerformed(new ActionEvent(this, 1));
        }
        
    }
    
    public boolean isDisabled() {
        
        return disabled;
        
    }
    
    public void setDisabled(boolean disabled) {
        
        this.disabled = disabled;
        
    }
    
    public void onActiveChanged(boolean active) {
        
    }
    
    public boolean isArmed() {
        
        return armed;
        
    }
    
    public Icon getImage() {
        
        return image;
        
    }
    
    public void setZoomLevel(int zoomLevel) {
        
        this.zoomLevel = zoomLevel;
        
    }
    
    public String getCommand() {
        
        return command;
        
    }
    
    /**
     * Holds the latitude of the last accepted fix; getLastY holds the longitude.
     */
    public double getLastX() {
        
        return lastX;
        
    }
    
    public double getLastY() {
        
        return lastY;
        
    }
    
    public void setClickListener(ActionListener listener) {
        
        this.onClick = listener;
        
    }
    
    /**
     * Null hides the tooltip; paint and onPointerReleased both check for it.
     */
    public void setTooltip(Placement tip) {
        
        this.tooltip = tip;
        
    }

    public void drawAt(Icon tile, int x, int y) {
        drawImage(tile,x,y);
    }

    public void setActive(boolean disabled) {
        setDisabled(disabled);
    }

    public void setLoading(boolean disabled) {
        setDisabled(disabled);
    }

    public void setZoom(int zoomLevel) {
        setZoomLevel(zoomLevel);
    }

    /** The loading flag (callers' name), like setActive and setLoading. */
    public void setVisible(boolean disabled) {
        setDisabled(disabled);
    }

    // the toolkit's hooks reach the map's own handlers: keys, touch and the per-frame step

    protected boolean isFocusable() {
        return true;
    }

    public void onKeyDown(int keyCode) {
        onKey(keyCode);
    }

    public void onPointerMoved(int x, int y) {
        onDrag(x, y);
    }

    public void onPointerReleased(int x, int y) {
        onRelease(x, y);
    }

    public boolean animate() {
        return scrollStep();
    }
}
