package unnamed;

/**
 * An {@link ItemHandler} for rendering {@link TileSet}s.
 */
final class TileRenderer implements ItemHandler {

    /**
     * The style that draws items when a fallback handler is set.
     */
    private CityList style;
    
    /**
     * The fallback handler; while it is set the tiles are not drawn here.
     */
    private ItemHandler fallback;
    
    /**
     * The provider for the {@link TileSet} to use.
     */
    private final Widget provider;
    
    /**
     * Create a {@link TileRenderer}.
     * 
     * @param provider the provider for the {@link TileSet} to use
     */
    public TileRenderer(Widget provider) {
        this.provider = provider;
    }
    
    /**
     * Create a {@link TileRenderer} in fallback handler mode.
     * 
     * @param provider the provider for the {@link TileSet} to use
     * @param fallback the fallback handler
     */
    public TileRenderer(Widget provider, ItemHandler fallback) {
        this.provider = provider;
        this.fallback = fallback;
    }
    
    /**
     * Set the style used while a fallback handler is set.
     * 
     * @param style the style to use
     */
    public final void setStyle(CityList style) {
        this.style = style;
    }
    
    /**
     * @return the style or {@code null}
     */
    public final CityList getStyle() {
        return style;
    }
    
    //------------------------------------------------------------------------//
    
    // Implementation of the 'ItemHandler' interface.
    
    /**
     * {@inheritDoc}
     */
    public final void handleItem(Graphics2 g, Region region) {
        // With a fallback handler only the style draws; otherwise the tiles
        // are drawn here
        if (fallback != null) {
            if (style != null) {
                style.paint(g);
            }
        } else {
            drawTileImage(g, region);
        }
    }

    //------------------------------------------------------------------------//
    
    /**
     * Draw the tile image as configured by the current tile set.
     * 
     * @param g the {@link Graphics2} to use for rendering
     * @param region the area to draw in
     */
    private void drawTileImage(Graphics2 g, Region region) {
        // Pull some useful variables from the tileset
        Style tiles = provider.getStyle();
        int x = region.getX();
        int y = region.getY();
        int width = region.getSize().getWidth();
        int height = region.getSize().getHeight();

        // Get out if we have nothing to render
        if (width <= 0 || height <= 0) return;
        
        // If we aren't working with a tile image use the render mode directly
        Icon image = tiles.getTileImage();
        if (image == null) {
            int mode = tiles.getMode();
            if (mode >= 6) {
                switch (mode) {
                    case 6:
                        g.drawImage(tiles.getImage(), tiles.getImageOptions(),
                                    x, y, width, height, false);
                        break;
                        
                    case 7:
                        g.drawImage(tiles.getImage(), tiles.getImageOptions(),
                                    x, y, width, height, true);
                        break;
                    
                    case 8:
                        g.drawImage(tiles.getImage(), tiles.getImageOptions(), x, y,
                            width, height, tiles.getOffsetX(), tiles.getOffsetY(),
                            tiles.getPadding());
                        break;
                    
                    default:
                        g.drawImage(tiles.getBackground());
                        g.drawImage(x, y, width, height, tiles.getTint());
                        break;
                }
            } else {
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
            }
            return;
        }
        
        // Cache the dimensions of the background tile image
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        
        switch (tiles.getMode()) {
            case 1:
                // Fit the image to the size of the background if necessary
                if (imageWidth != width || imageHeight != height) {
                    image = image.getScaled(width, height);
                    tiles.setImage(image, true);
                }
                
                // Draw the image scaled to the region
                g.drawImage(tiles.getTileImage(), x, y);
                break;
            case 2:
                // Render the image tiled across the background
                for (int i = 0; i <= width; i += imageWidth) {
                    for (int j = 0; j <= height; j += imageHeight) {
                        g.drawImage(tiles.getTileImage(), x + i, y + j);
                    }
                }
                break;
            case 3:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled down the left side
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(tiles.getTileImage(), x, y + j);
                }
                break;
            case 4:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled across the top
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(tiles.getTileImage(), x + i, y);
                }
                break;
            case 5:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Align the image to the requested position
                switch (tiles.getAlign()) {
                    case -93:
                        g.drawImage(tiles.getTileImage(), x, y + (height / 2) - (imageHeight / 2));
                        break;
                    case -92:
                        g.drawImage(tiles.getTileImage(), x + width - imageWidth,
                                    y + (height / 2) - (imageHeight / 2));
                        break;
                    case -91:
                        g.drawImage(tiles.getTileImage(),
                                    x + (width / 2) - (imageWidth / 2), 
                                    y + (height / 2) - (imageHeight / 2));
                        break;
                    case -95:
                        g.drawImage(tiles.getTileImage(), x + width - imageWidth, y);
                        break;
                    case -94:
                        g.drawImage(tiles.getTileImage(), x + width - imageWidth, 
                                    y + (height - imageHeight));
                        break;
                    default:
                        // No position is set we'll just not draw the image
                        break;
                }
                break;
            case 20:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the top centre of the background
                g.drawImage(tiles.getTileImage(), x + (width / 2) - (imageWidth / 2), y);
                break;
            case 21:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the bottom centre of the background
                g.drawImage(tiles.getTileImage(), x + (width / 2) - (imageWidth / 2),
                            y + (height - imageHeight));
                break;
            case 22:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the middle left of the background
                g.drawImage(tiles.getTileImage(), x, y + (height / 2) - (imageHeight / 2));
                break;
            case 23:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the middle right of the background
                g.drawImage(tiles.getTileImage(), x + width - imageWidth,
                            y + (height / 2) - (imageHeight / 2));
                break;
            case 24:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the centre of the background
                g.drawImage(tiles.getTileImage(),
                            x + (width / 2) - (imageWidth / 2),
                            y + (height / 2) - (imageHeight / 2));
                break;
            case 25:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the top left of the background
                g.drawImage(tiles.getTileImage(), x, y);
                break;
            case 26:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the top right of the background
                g.drawImage(tiles.getTileImage(), x + width - imageWidth, y);
                break;
            case 27:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the bottom left of the background
                g.drawImage(tiles.getTileImage(), x, y + (height - imageHeight));
                break;
            case 28:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Render the image at the bottom right of the background
                g.drawImage(tiles.getTileImage(), x + width - imageWidth,
                            y + (height - imageHeight));
                break;
            case 29:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled across the middle
                int yOffset = y + (height / 2) - (imageHeight / 2); 
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(tiles.getTileImage(), x + i, yOffset);
                }
                break;
            case 30:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled across the bottom
                yOffset = y + (height - imageHeight);
                for (int i = 0; i <= width; i += imageWidth) {
                    g.drawImage(tiles.getTileImage(), x + i, yOffset);
                }
                break;
            case 31:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled down the middle
                int xOffset = x + (width / 2) - (imageWidth / 2);
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(tiles.getTileImage(), xOffset, y + j);
                }
                break;
            case 32:
                // Render a background image in a tint
                g.drawImage(tiles.getBackground());
                g.drawImage(x, y, width, height, tiles.getTint());
                
                // Now render the image tiled down the right side
                for (int j = 0; j <= height; j += imageHeight) {
                    g.drawImage(tiles.getTileImage(), x + width - imageWidth, y + j);
                }
                break;
            default:
                break;
        }
    }
}
