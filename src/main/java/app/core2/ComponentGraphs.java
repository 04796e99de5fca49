/*
 * Checks a list of component specs by building a dependency graph and testing it for cycles. Each
 * provided type is indexed under a ProviderKey. Edges are then drawn from each node to the
 * providers of its dependencies, and nodes with no dependents are peeled off repeatedly, as in a
 * topological sort. Two single-kind providers of one type raise IllegalArgumentException, and
 * nodes left unpeeled raise CycleException.
 */
package app.core2;

import components.ComponentSpec;
import components.CycleException;
import components.DependencySpec;
import components.GraphNode;
import components.ProvidedType;
import components.ProviderKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ComponentGraphs {
    public static void checkForCycles(ArrayList arrayList) {
        int visited = 0;
        HashMap hashMap = new HashMap(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ComponentSpec component = (ComponentSpec) it.next();
            GraphNode node = new GraphNode(component);
            Set<ProvidedType> set = component.providedTypes;
            for (ProvidedType type : set) {
                // Kind 0 marks a single provider and every other kind is indexed as multi, so the
                // two kinds sit under separate keys for the same type.
                boolean multi = !(component.kind == 0);
                ProviderKey key = new ProviderKey(type, multi);
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, new HashSet());
                }
                Set providers = (Set) hashMap.get(key);
                // A single key accepts only its first provider, while a multi key collects any
                // number.
                if (providers.isEmpty() || multi) {
                    providers.add(node);
                } else {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", type));
                }
            }
        }
        Iterator it2 = hashMap.values().iterator();
        while (it2.hasNext()) {
            for (GraphNode node : (Set<GraphNode>) it2.next()) {
                for (DependencySpec dependency : (Set<DependencySpec>) node.component.dependencies) {
                    // Only dependencies with injection 0 become edges, and the others never take
                    // part in the cycle check. A dependency of kind 2 is looked up under the multi
                    // key, and one with no registered provider is skipped rather than reported.
                    if (dependency.injection == 0) {
                        Set providers = (Set) hashMap.get(new ProviderKey(dependency.target, dependency.kind == 2));
                        if (providers != null) {
                            Iterator it3 = providers.iterator();
                            while (it3.hasNext()) {
                                GraphNode provider = (GraphNode) it3.next();
                                node.dependencies.add(provider);
                                provider.dependents.add(node);
                            }
                        }
                    }
                }
            }
        }
        HashSet allNodes = new HashSet();
        Iterator it4 = hashMap.values().iterator();
        while (it4.hasNext()) {
            allNodes.addAll((Set) it4.next());
        }
        // Roots are nodes that no other node depends on, and they are where peeling starts.
        HashSet<GraphNode> roots = new HashSet();
        Iterator it5 = allNodes.iterator();
        while (it5.hasNext()) {
            GraphNode node = (GraphNode) it5.next();
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }
        // Removing a root deletes it from the dependents of every node it needs, and a node whose
        // last dependent is gone becomes a root in turn. Nodes on a cycle always keep a dependent,
        // so they are never reached: if A needs B and B needs A, neither is a root and visited
        // stays 0.
        while (!roots.isEmpty()) {
            GraphNode root = roots.iterator().next();
            roots.remove(root);
            visited++;
            for (GraphNode dependency : (Set<GraphNode>) root.dependencies) {
                dependency.dependents.remove(root);
                if (dependency.dependents.isEmpty()) {
                    roots.add(dependency);
                }
            }
        }
        // The count is compared with the input size, so any component that was not peeled leads to
        // the exception.
        if (visited != arrayList.size()) {
            ArrayList cycle = new ArrayList();
            for (GraphNode node : (Set<GraphNode>) allNodes) {
                // Only the dependents sets shrink during peeling, so a node that still has both
                // dependents and dependencies is reported as part of the cycle.
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    cycle.add(node.component);
                }
            }
            throw new CycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
        }
    }
}
