package unnamed;

/**
 * An {@link ItemHandler} for rendering {@link Style} backgrounds.
 */
final class TileRenderer implements ItemHandler {

    /**
     * The form that is drawn when a fallback handler is set.
     */
    private CityList form;
    
    /**
     * The fallback handler; while it is set the tiles are not drawn here.
     */
    private ItemHandler fallback;
    
    /**
     * The provider for the {@link Style} to use.
     */
    private final Widget provider;
    
    /**
     * Create a {@link TileRenderer}.
     * 
     * @param provider the provider for the {@link Style} to use
     */
    public TileRenderer(Widget provider) {
        this.provider = provider;
    }
    
    /**
     * Create a {@link TileRenderer} in fallback handler mode.
     * 
     * @param provider the provider for the {@link Style} to use
     * @param fallback the fallback handler
     */
    public TileRenderer(Widget provider, ItemHandler fallback) {
        this.provider = provider;
        this.fallback = fallback;
    }
    
    /**
     * Set the form drawn while a fallback handler is set.
     * 
     * @param form the form to draw
     */
    public final void setStyle(CityList form) {
        this.form = form;
    }
    
    /**
     * @return the form or {@code null}
     */
    public final CityList getStyle() {
        return form;
    }
    
    //------------------------------------------------------------------------//
    
    // Implementation of the 'ItemHandler' interface.
    
    /**
     * {@inheritDoc}
     */
    public final void handleItem(Graphics2 g, Region region) {
        // With a fallback handler only the form draws; otherwise the tiles
        // are drawn here
        if (fallback != null) {
            if (form != null) {
                form.paint(g);
            }
        } else {
            drawTileImage(g, region);
        }
    }

    //------------------------------------------------------------------------//
    
    /**
     * Draw the tile image as configured by the current style.
     * 
     * @param g the {@link Graphics2} to use for rendering
     * @param region the area to draw in
     */
    private void drawTileImage(Graphics2 g, Region region) {
        // Pull some useful variables from the style
        Style style = provider.getStyle();
        int x = region.getX();
        int y = region.getY();
        int width = region.getSize().getWidth();
        int height = region.getSize().getHeight();

        // Get out if we have nothing to render
        if (width <= 0 || height <= 0) return;
        
        // If we aren't working with a tile image use the render mode directly
        Icon image = style.getTileImage();
        if (image == null) {
            int mode = style.getMode();
            if (mode >= 6) {
                switch (mode) {
                    case 6:
                        g.drawImage(style.getImage(), style.getImageOptions(),
                                    x, y, width, height, false);
                        break;
                        
                    case 7:
                        g.drawImage(style.getImage(), style.getImageOptions(),
                                    x, y, width, height, true);
                        break;
                    
                    case 8:
                        g.drawImage(style.getImage(), style.getImageOptions(), x, y,
                            width, height, style.getOffsetX(), style.getOffsetY(),
                            style.getPadding());
                        break;
                    
                    default:
                        g.drawImage(style.getBackground());
                        g.drawImage(x, y, width, height, style.getTint());
                        break;
                }
            } else {
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
            }
            return;
        }
        
        // Cache the dimensions of the background tile image
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        
        switch (style.getMode()) {
            case 1:
                // Fit the image to the size of the background if necessary
                if (imageWidth != width || imageHeight != height) {
                    image = image.getScaled(width, height);
                    style.setImage(image, true);
                }
                
                // Draw the image scaled to the region
                g.drawImage(style.getTileImage(), x, y);
                break;
            case 2:
                // Render the image tiled across the background
                for (int i = 0; i <= width; i += imageWidth) {
                    for (int j = 0; j <= height; j += imageHeight) {
                        g.drawImage(style.getTileImage(), x + i, y + j);
                    }
                }
                break;
            case 3:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled down the left side
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(style.getTileImage(), x, y + j);
                }
                break;
            case 4:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled across the top
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(style.getTileImage(), x + i, y);
                }
                break;
            case 5:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Align the image to the requested position
                switch (style.getAlign()) {
                    case -93:
                        g.drawImage(style.getTileImage(), x, y + (height / 2) - (imageHeight / 2));
                        break;
                    case -92:
                        g.drawImage(style.getTileImage(), x + width - imageWidth,
                                    y + (height / 2) - (imageHeight / 2));
                        break;
                    case -91:
                        g.drawImage(style.getTileImage(),
                                    x + (width / 2) - (imageWidth / 2), 
                                    y + (height / 2) - (imageHeight / 2));
                        break;
                    case -95:
                        g.drawImage(style.getTileImage(), x + width - imageWidth, y);
                        break;
                    case -94:
                        g.drawImage(style.getTileImage(), x + width - imageWidth, 
                                    y + (height - imageHeight));
                        break;
                    default:
                        // No position is set we'll just not draw the image
                        break;
                }
                break;
            case 20:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the top centre of the background
                g.drawImage(style.getTileImage(), x + (width / 2) - (imageWidth / 2), y);
                break;
            case 21:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the bottom centre of the background
                g.drawImage(style.getTileImage(), x + (width / 2) - (imageWidth / 2),
                            y + (height - imageHeight));
                break;
            case 22:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the middle left of the background
                g.drawImage(style.getTileImage(), x, y + (height / 2) - (imageHeight / 2));
                break;
            case 23:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the middle right of the background
                g.drawImage(style.getTileImage(), x + width - imageWidth,
                            y + (height / 2) - (imageHeight / 2));
                break;
            case 24:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the centre of the background
                g.drawImage(style.getTileImage(),
                            x + (width / 2) - (imageWidth / 2),
                            y + (height / 2) - (imageHeight / 2));
                break;
            case 25:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the top left of the background
                g.drawImage(style.getTileImage(), x, y);
                break;
            case 26:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the top right of the background
                g.drawImage(style.getTileImage(), x + width - imageWidth, y);
                break;
            case 27:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the bottom left of the background
                g.drawImage(style.getTileImage(), x, y + (height - imageHeight));
                break;
            case 28:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Render the image at the bottom right of the background
                g.drawImage(style.getTileImage(), x + width - imageWidth,
                            y + (height - imageHeight));
                break;
            case 29:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled across the middle
                int yOffset = y + (height / 2) - (imageHeight / 2); 
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(style.getTileImage(), x + i, yOffset);
                }
                break;
            case 30:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled across the bottom
                yOffset = y + (height - imageHeight);
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(style.getTileImage(), x + i, yOffset);
                }
                break;
            case 31:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled down the middle
                int xOffset = x + (width / 2) - (imageWidth / 2);
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(style.getTileImage(), xOffset, y + j);
                }
                break;
            case 32:
                // Render a background image in a tint
                g.drawImage(style.getBackground());
                g.drawImage(x, y, width, height, style.getTint());
                
                // Now render the image tiled down the right side
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(style.getTileImage(), x + width - imageWidth, y + j);
                }
                break;
            default:
                break;
        }
    }
}
