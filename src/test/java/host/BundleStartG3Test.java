/*
 * Checks the G3 bindings: LogTab is an InnerLogTab with the G3 layout strategy, the alive timer is
 * registered as a vertical placement extension, and no menu, footer or CardPanelMappedContribution
 * extensions are bound.
 */
package host;

import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.log.LogTab;
import com.ur.polyscope.logging.internal.G3AliveTimer;
import com.ur.polyscope.logging.logtab.G3LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;

import org.junit.Test;

public class BundleStartG3Test {

  @Test
  public void g3BindsItsLayoutAndAliveTimerAndNoG5Contributions() throws Exception {
    Builder builder = TestHost.builder();
    assertTrue(builder.get(LogTab.class) instanceof InnerLogTab);
    assertTrue(builder.get(InnerLogTab.LayoutStrategy.class) instanceof G3LogTabLayoutStrategy);
    // Only the first element the set's iterator yields is checked; neither the count nor the order
    // of the set is asserted.
    assertTrue(builder.getExtensions(VerticalPlacementExtension.class).iterator().next() instanceof G3AliveTimer);
    assertTrue(builder.getExtensions(MenuExtension.class).isEmpty());
    assertTrue(builder.getExtensions(FooterExtension.class).isEmpty());
    assertTrue(builder.getExtensions(CardPanelMappedContribution.class).isEmpty());
  }
}
