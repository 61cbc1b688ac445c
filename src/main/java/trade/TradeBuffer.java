package trade;

/**
 * Implements PoolOwner because its pool is built with this instance as its owner.
 */
public final class TradeBuffer implements PoolOwner {
   private static TradeBuffer instance;
   public ItemStore items;
   public boolean ready = false;
   public TradeSession session;
   private long counter = 0L;
   // capacity covers every index from the lower bound to the upper bound inclusive
   public BufferPool pool = new BufferPool(PoolConfig.defaultConfig,
         this, 8000, 1,
         UpperBounds.maxIndex
         - LowerBounds.minIndex
         + 1);
}
