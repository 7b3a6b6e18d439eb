package com.bumptech.glide.load.resource.c;

// Glide 3.7.0's GifFrameModelLoader, under the name f uses: the model is the GIF decoder itself.

import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

class g implements ModelLoader<GifDecoder, GifDecoder> {
    @Override
    public DataFetcher<GifDecoder> getResourceFetcher(final GifDecoder model, int width, int height) {
        return new DataFetcher<GifDecoder>() {
            @Override
            public GifDecoder loadData(Priority priority) {
                return model;
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                return String.valueOf(model.getCurrentFrameIndex());
            }

            @Override
            public void cancel() {
            }
        };
    }
}
