/*
 * Scrollable map viewport over an off-screen image larger than the screen. The visible position
 * lives in offsetX/offsetY, with targetX/targetY as the resting point that key scrolling animates
 * towards through Tween objects and that dragging moves away from; animate must run each frame to
 * advance the tweens before paint draws the shifted image, edge arrows, an optional tooltip and
 * the zoom controls. Edge hits, zoom requests and the first position fix go to the onChange
 * listener, which reads the request back through getCommand; map taps go to onClick.
 */
package unnamed;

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
    
    public MapView(Icon nstruction, ActionListener feature, Window group) {
        
        init(feature, group);
        setImage(nstruction);
        
    }
    
    private Window resources;
    
    /**
     * Arrow positions: right arrow flush with the right edge, down arrow 20 pixels above the
     * bottom, up and left arrows centred then moved 4 pixels; a 240-wide screen and a 16-wide up
     * arrow give centerX (240 - 16) / 2 - 4 = 108.
     */
    private void init(ActionListener val, Window info) {
        
        onChange = val;
        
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
    public void drawImage(Icon image2, int x, int y) {
        
        Graphics2 graphics = image.getGraphics();
        
        graphics.drawComponent(image2, x, y);
        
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
        
        int widthTh = font.stringWidth(tooltip.getText());
        int heightTh = font.getHeight();
        
        graphics.setAlpha(255);
        graphics.setColor(0x498C52);
        graphics.drawRoundRect(x - 2 - widthTh / 2, y - 2, widthTh + 6, 30);
        graphics.drawRoundRect(x - 1 - widthTh / 2, y - 1, widthTh + 4, 28);
        
        graphics.setAlpha(180);
        graphics.setColor(0x54C910);
        graphics.fillRoundRect(x - 1 - widthTh / 2, y, widthTh + 4, 28);
        
        graphics.setAlpha(255);
        graphics.setColor(0xffffff);
        graphics.drawString(tooltip.getText(), x + 1 - widthTh / 2, y + (26 - heightTh) / 2);
        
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
                
                Icon nstruction = resources.getIcon("zoomOutIco");
                graphics.drawComponent(nstruction, x + (40 - nstruction.getWidth()) / 2, y + (40 - nstruction.getHeight()) / 2);
            }
            if (zoomLevel > 0) {
                x = ScreenInfo.getInstance().getWidth() - 40 - getAbsoluteX();
                y = getY() - getStyle().getPadding(0);
                graphics.setAlpha(60);
                graphics.fillRoundRect(x, y, 40, 40);
                
                Icon plTbtn = resources.getIcon("zoomInIco");
                graphics.drawComponent(plTbtn, x + (40 - plTbtn.getWidth()) / 2, y + (40 - plTbtn.getHeight()) / 2);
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
        
            // Codes 1 and 6 scroll up and down, 2 and 5 left and right, by one step. When the view
            // already sits at that edge no scroll starts; "None" is sent to onChange with code 0
            // instead.
            case 1:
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
            case 2:
                if (offsetX == 0) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                targetX = Math.max(targetX - stepX, 0);
                
                scrollX = Tween.createEaseOut(offsetX, targetX, 800);
                scrollX.start();
                break;
            
            case 5:
                if (offsetX >= image.getWidth() / 2 - 1) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                // The far-side clamp uses AppFlags.primaryIndex (screen width); a 960-wide image with a 240
                // wide screen stops the target at 720.
                targetX = Math.min(targetX + stepX, image.getWidth() - AppFlags.primaryIndex);
                
                scrollX = Tween.createEaseOut(offsetX, targetX, 800);
                scrollX.start();
                break;
            case 6:
                if (offsetY >= image.getHeight() / 2 - 1) {
                    command = "None";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                    break;
                }
                
                targetY = Math.min(targetY + stepY, image.getHeight() - AppFlags.secondaryIndex);
                
                scrollY = Tween.createEaseOut(offsetY, targetY, 800);
                scrollY.start();
                break;
            
            // Keys 51 and 49 request Minus and Plus only while the level can still move that way;
            // this view only reports the request, and zoomLevel changes only through setZoomLevel.
            case 51:
                if (zoomLevel > 0) {
                    command = "Minus";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                }
                break;
            case 49:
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
    public void onPress(int val, int val2) {
        
        if (offsetX <= -10 || offsetX >= image.getWidth() / 2 + 10 || offsetY <= -10 || offsetY >= image.getHeight() / 2 + 10) {
            command = "None";
            onChange.actionPerformed(new ActionEvent(this, 0));
            pressX = pressY = -1;
            return;
        }
        
        boolean nsight = false;
        
        // Zoom hit boxes are 40 pixels square: the left box at getZoomX sends Plus, the right one
        // at screen width minus 40 minus getZoomX sends Minus. A hit consumes the press even when
        // the level is already at its limit.
        int plStartX = getZoomX();
        int plEndX = plStartX + 40;
        int plStartY = getAbsoluteY() - getStyle().getPadding(0);
        int plEndY = plStartY + 40;
        
        if (val >= plStartX && val <= plEndX && val2 >= plStartY && val2 <= plEndY) {
            if (zoomLevel < 9) {
                command = "Plus";
                onChange.actionPerformed(new ActionEvent(this, 0));
            }
            nsight = true;
        } else {
            plStartX = ScreenInfo.getInstance().getWidth() - 40 - getAbsoluteX();
            plEndX = plStartX + 40;
            
            if (val >= plStartX && val <= plEndX && val2 >= plStartY && val2 <= plEndY) {
                if (zoomLevel > 0) {
                    command = "Minus";
                    onChange.actionPerformed(new ActionEvent(this, 0));
                }
                nsight = true;
            }
        }
        
        if (nsight) {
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
                nsight = val >= x - 2 - w / 2 && val <= x - 2 - w / 2 + w + 6 && val2 >= y && val2 <= y + 30;
                if (nsight) {
                    onClick.actionPerformed(new ActionEvent(this, -10, -10));
                    return;
                }
            }
            
            onClick.actionPerformed(new ActionEvent(this, offsetX + val - getZoomX(), offsetY + val2 - getBorderY()));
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
    public boolean update2() {
        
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
    public void onPosition(double latitude, double longitude, float accuracy, float altitude) {
        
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

    public void drawAt(Icon a0, int a1, int a2) {
        drawImage(a0,a1,a2);
    }

    public void setActive(boolean a0) {
        setDisabled(a0);
    }

    public void setLoading(boolean a0) {
        setDisabled(a0);
    }

    public void setZoom(int a0) {
        setZoomLevel(a0);
    }

    /** The loading flag (callers' name), like setActive and setLoading. */
    public void setVisible(boolean a0) {
        setDisabled(a0);
    }

    // the toolkit's hooks reach the map's own handlers: keys, touch and the per-frame step

    protected boolean isFocusable() {
        return true;
    }

    public void onKeyDown(int a0) {
        onKey(a0);
    }

    public void onPointerMoved(int a0, int a1) {
        onDrag(a0, a1);
    }

    public void onPointerReleased(int a0, int a1) {
        onPress(a0, a1);
    }

    public boolean animate() {
        return update2();
    }
}
