package app.data;

import rewind.BufferRewinder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.g;

import java.nio.ByteBuffer;

/**
 * Chooses the rewinder by variant: 0 builds a BufferRewinder over a ByteBuffer, 1 wraps any
 * object, and any other value expects a ParcelFileDescriptor.
 */
public final class DataLoaderFactory implements DataRewinder.Factory {
   public final int variant;

   public DataLoaderFactory(int variant) {
      this.variant = variant;
   }

   @Override
   public final Class getDataClass() {
      switch(this.variant) {
      case 0:
         return ByteBuffer.class;
      case 1:
         // Variant 1 reports no data class, but build still accepts it.
         throw new UnsupportedOperationException("Not implemented");
      default:
         return ParcelFileDescriptor.class;
      }
   }

   @Override
   public final DataRewinder build(Object data) {
      switch(this.variant) {
      case 0:
         return new BufferRewinder((ByteBuffer) data, 3);
      case 1:
         return new g(data);
      default:
         return new g((ParcelFileDescriptor) data);
      }
   }
}
