package app.data;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import java.nio.ByteBuffer;

/**
 * Chooses the rewinder by variant: 0 builds a ByteBufferRewinder over a ByteBuffer, and any other
 * value expects a ParcelFileDescriptor.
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
         // Variant 1 reports no data class.
         throw new UnsupportedOperationException("Not implemented");
      default:
         return ParcelFileDescriptor.class;
      }
   }

   @Override
   public final DataRewinder build(Object data) {
      switch(this.variant) {
      case 0:
         return new ByteBufferRewinder((ByteBuffer) data);
      default:
         return new ParcelFileDescriptorRewinder((ParcelFileDescriptor) data);
      }
   }
}
